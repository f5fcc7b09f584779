/*
 * Keeps the latest ParkingInfo list, replaced whole, for lookup by index.
 */
package app.parking.ui

import com.cylemex.autopass.domain.model.ParkingInfo

class ParkingInfoStore {
    private val parkingInfos = mutableListOf<ParkingInfo>()

    /**
     * Returns null only when the list is empty; an out-of-range index on a nonempty list still
     * throws.
     */
    fun getParkingInfo(index: Int) = if (parkingInfos.isNotEmpty()) {
        parkingInfos[index]
    } else {
        null
    }

    fun setParkingInfos(parkingInfos: List<ParkingInfo>) {
        this.parkingInfos.clear()
        this.parkingInfos.addAll(parkingInfos)
    }
}
