/*
 * Maps ParkingInfo to a Parking item, taking the id and coordinates from its lot info and the
 * plate number and record id from itself.
 */
package com.cylemex.autopass.page.maps

import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.poi.Parking

object ParkingInfoMapper: (ParkingInfo) -> Parking {
    override fun invoke(it: ParkingInfo): Parking {
        // Throws a NullPointerException when the lot info is absent.
        val info = it.parkingLotInfo!!
        return Parking(
            id = info.id,
            lat = info.lat,
            lng = info.lng,
            plateNumber = it.plateNumber,
            parkingRecordId = it.parkingRecordId
        )
    }
}
