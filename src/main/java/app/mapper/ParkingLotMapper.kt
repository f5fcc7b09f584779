/*
 * Unwraps a parking lot response's data payload and converts it to the domain ParkingLot through
 * toParkingLot.
 */
package app.mapper

import api.poi.ApiParkingLot
import api.poi.toParkingLot
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.poi.ParkingLot

internal object ParkingLotMapper :
    (BaseResponse<ApiParkingLot>) -> ParkingLot {
    override fun invoke(it: BaseResponse<ApiParkingLot>): ParkingLot = it.data.toParkingLot()
}
