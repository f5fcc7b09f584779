/*
 * Shows a parking point in the collapsed bottom view and disables the parking filter if one
 * exists; the selected poi itself is left unchanged.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import com.cylemex.autopass.domain.model.poi.Parking

class ParkingSelectAction(
    private val mapState: MapState,
    private val parking: Parking,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            poiFilter?.isEnabled = false
            cameraPosition = BottomView.Collapse(parking)
        }
        return mapState
    }
}
