/*
 * Converts every ApiGasStation in the response's data list to a domain GasStation with
 * toGasStation, preserving order. An empty list yields an empty list.
 */
package app.mapper

import api.poi.ApiGasStation
import api.poi.toGasStation
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.poi.GasStation

internal object GasStationListMapper : Function1<BaseResponse<List<ApiGasStation>>, List<GasStation>> {
    override fun invoke(response: BaseResponse<List<ApiGasStation>>): List<GasStation> {
        return response.data.map(ApiGasStation::toGasStation)
    }
}
