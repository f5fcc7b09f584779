/*
 * Shows the given parking lot in the bottom view using the None variant and changes nothing else
 * on the map state.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import com.cylemex.autopass.domain.model.poi.ParkingLot

class ParkingLotSelectAction(
    private val mapState: MapState,
    private val parkingLot: ParkingLot,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            cameraPosition = BottomView.None(parkingLot)
        }
        return mapState
    }
}
