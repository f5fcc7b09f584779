/*
 * Clears the selected point of interest, disables any parking filter, hides the bottom view and
 * anchors the sheet on the given state.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.SheetState

class ClearSelectionAction(private val mapState: MapState) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            poi = null
            poiFilter?.isEnabled = false
            cameraPosition = BottomView.Hidden
            bottomSheetState = SheetState.ANCHOR
        }
        return mapState
    }
}
