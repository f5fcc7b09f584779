package app.mapper

import app.directions.RouteResponse
import app.directions.DirectionsMapper.toDirections
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.google.Directions

/**
 * Maps a [BaseResponse] containing a [RouteResponse] to a [Directions] object.
 *
 * This mapper depends on the [RouteResponse.toDirections] extension function.
 */
internal object DirectionsMapper : Function1<BaseResponse<RouteResponse>, Directions> {
    /**
     * Only data is converted, so the result cannot reflect any wrapper-level fields.
     */
    override fun invoke(it: BaseResponse<RouteResponse>): Directions {
        // This internally calls RouteResponse.toDirections()
        return it.data.toDirections()
    }
}
