/*
 * Turns the parking filter on or off and keeps the selection in step with the entry at the given
 * index. Enabling selects that entry if it is authorized and hides the sheet. Disabling clears the
 * selection and anchors the sheet. In both cases the bottom view is hidden. Without a filter
 * nothing happens.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.MapViewState.LocationAction
import app.map.SheetState
import com.cylemex.autopass.domain.model.poi.Parking

class ParkingToggleAction(
    private val mapState: MapState,
    private val enabled: Boolean,
    private val index: Int,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            poiFilter?.let { filter ->
                val parkingInfo = filter.parkingInfos[index]
                filter.isEnabled = enabled
                if (enabled) {
                    if (parkingInfo.isAuthorize) {
                        val poi = Parking(
                            id = parkingInfo.parkingLotInfo!!.id,
                            lat = parkingInfo.parkingLotInfo!!.lat,
                            lng = parkingInfo.parkingLotInfo!!.lng,
                            plateNumber = parkingInfo.plateNumber,
                            parkingRecordId = parkingInfo.parkingRecordId,
                        )
                        this.poi = poi
                        mapType = LocationAction.Animate(poi.position())
                    } else {
                        poi = null
                    }
                    bottomSheetState = SheetState.HIDE
                } else {
                    bottomSheetState = SheetState.ANCHOR
                    poi = null
                }
                cameraPosition = BottomView.Hidden
            }
        }
        return mapState
    }
}
