/*
 * Unwraps a single ApiGasStation from the response and converts it to a domain GasStation with
 * toGasStation.
 */
package app.mapper

import api.poi.ApiGasStation
import api.poi.toGasStation
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.poi.GasStation

internal object GasStationMapper : Function1<BaseResponse<ApiGasStation>, GasStation> {
    override fun invoke(it: BaseResponse<ApiGasStation>): GasStation {
        return it.data.toGasStation()
    }
}
