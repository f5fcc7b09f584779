/*
 * Holds a list of parking infos with an enabled flag and a count; clone returns a new holder that
 * shares the same list object instead of copying it.
 */
package app.map

import com.cylemex.autopass.domain.model.ParkingInfo

class ParkingInfoList : Cloneable {
    var isEnabled: Boolean = false
    var count: Int = 0
    var parkingInfos: List<ParkingInfo> = listOf()


    public override fun clone(): ParkingInfoList {
        val newParkingList = ParkingInfoList()
        newParkingList.parkingInfos = this.parkingInfos
        newParkingList.isEnabled = this.isEnabled
        newParkingList.count = this.count
        return newParkingList
    }
}
