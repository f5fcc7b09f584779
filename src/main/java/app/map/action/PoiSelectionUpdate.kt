/*
 * Selecting a POI puts it in BottomView.None unless the bottom view is Hidden, and disables any
 * poiFilter.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import com.cylemex.autopass.domain.model.poi.Poi

class PoiSelectionUpdate(
    private val mapState: MapState,
    private val poi: Poi
) : MapAction {
    override fun apply(): MapState {
        mapState.apply {
            if (cameraPosition != BottomView.Hidden) {
                // The label refers to the action's poi, not MapState's own poi field.
                cameraPosition = BottomView.None(this@PoiSelectionUpdate.poi)
            }
            poiFilter?.isEnabled = false
        }
        return mapState
    }
}
