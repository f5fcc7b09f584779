/*
 * Clears the selected POI on the passed MapState, disables any poiFilter, hides the bottom view
 * and anchors the sheet, then returns the same instance.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.SheetState

/**
 * 將主 POI 資訊清除
 */
class ClearSelectionUpdate(private val mapState: MapState) : MapAction {
    override fun apply(): MapState {
        mapState.apply {
            poi = null
            poiFilter?.isEnabled = false
            cameraPosition = BottomView.Hidden
            bottomSheetState = SheetState.ANCHOR
        }
        return mapState
    }
}
