/*
 * Converts each parking info entry in a list response into a domain ParkingInfo, keeping their
 * order, so an empty list gives an empty result.
 */
package app.mapper

import app.api.ApiParkingInfo
import app.api.model.BaseResponse
import app.api.toParkingInfo
import com.cylemex.autopass.domain.model.ParkingInfo

internal object ParkingInfoListMapper :
    (BaseResponse<List<ApiParkingInfo>>) -> List<ParkingInfo> {
    override fun invoke(response: BaseResponse<List<ApiParkingInfo>>): List<ParkingInfo> = response.data.map { it.toParkingInfo() }
}
