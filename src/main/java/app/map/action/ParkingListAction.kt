/*
 * Loads a fresh list of parking records into the map's parking filter, but only when booking is
 * enabled. An empty list removes the filter, and while a route is shown the state is left as it
 * is. In pinned marker mode the first record becomes the selected parking point if it is
 * authorized, and the filter is switched on with the sheet hidden. In other modes the list is
 * stored with the filter off.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.LocationAction
import app.map.OverlayMode
import app.map.ParkingInfoList
import app.map.SheetState
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.poi.Parking

class ParkingListAction(
    private val mapState: MapState,
    private val parkingInfos: List<ParkingInfo>,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            // With booking disabled the incoming list is ignored, and the existing filter and
            // selection stay as they are.
            if (isBookingEnabled) {
                when {
                    parkingInfos.isEmpty() -> {
                        poiFilter = null
                    }

                    // While a route is shown, the current filter and selection are kept unchanged.
                    !isShowRoute -> {
                        when (markerStyle) {
                            OverlayMode.PinnedMode -> {
                                // The first branch already handled an empty list, so index 0
                                // always exists here.
                                val parkingInfo = parkingInfos[0]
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
                                poiFilter = ParkingInfoList().apply {
                                    this.parkingInfos = this@ParkingListAction.parkingInfos
                                    isEnabled = true
                                }
                                bottomSheetState = SheetState.HIDE
                            }

                            else -> {
                                // Other marker styles store the list with the filter disabled and
                                // leave poi, camera and sheet untouched.
                                poiFilter = ParkingInfoList().apply {
                                    this.parkingInfos = this@ParkingListAction.parkingInfos
                                    isEnabled = false
                                }
                            }
                        }
                    }
                }
            }
        }
        return mapState
    }
}
