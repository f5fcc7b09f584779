/*
 * Unlocks the map, clears isMapMoved and copies isClustering into isClusterEnabled; the sheet
 * collapses only when collapse is true and no POI is selected.
 */
package app.map.action

import app.map.MapState
import app.map.SheetState

/**
 * bottom sheet collapse
 *
 * */
class SheetCollapseUpdate(private val mapState: MapState, private val collapse: Boolean) :
    MapAction {
    override fun apply(): MapState {
        mapState.apply {
            isLocked = false
            isMapMoved = false
            isClusterEnabled = isClustering
            if (poi == null && collapse) {
                bottomSheetState = SheetState.COLLAPSE
            }
        }
        return mapState
    }
}
