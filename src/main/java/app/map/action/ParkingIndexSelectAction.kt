/*
 * Selects the parking entry at a given index in the current parking filter. It records that index
 * as the filter's count and, when the entry is authorized, makes it the selected parking point and
 * animates the map to it.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.LocationAction
import com.cylemex.autopass.domain.model.poi.Parking

class ParkingIndexSelectAction(
    private val mapState: MapState,
    private val index: Int,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            // Without a filter nothing changes; the index must be within parkingInfos or the list
            // access throws.
            poiFilter?.let { filter ->
                val parkingInfo = filter.parkingInfos[index]
                filter.count = index
                // Authorized entries must carry parkingLotInfo, whose id and coordinates build the
                // Parking point; unauthorized entries clear the selection.
                if (parkingInfo.isAuthorize) {
                    val poi = Parking(
                        id = parkingInfo.parkingLotInfo!!.id,
                        lat = parkingInfo.parkingLotInfo!!.lat,
                        lng = parkingInfo.parkingLotInfo!!.lng,
                        plateNumber = parkingInfo.plateNumber,
                        parkingRecordId = parkingInfo.parkingRecordId,
                    )
                    mapType = LocationAction.Animate(poi.position())
                    this.poi = poi
                } else {
                    poi = null
                }
            }
        }
        return mapState
    }
}
