/*
 * Marks the map as moved and turns isClustering off. When flag is false and no route is shown, it
 * also hides the bottom view and disables the poiFilter.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.SheetState

class SheetVisibilityUpdate(private val mapState: MapState, private val flag: Boolean) :
    MapAction {

    override fun apply(): MapState {
        mapState.apply {
            isClustering = false
            isMapMoved = true
            if (flag || isShowRoute) { // do nothing
            } else {
                cameraPosition = BottomView.Hidden
                poiFilter?.isEnabled = false
                // A hidden sheet is brought back expanded, and any other sheet state is kept.
                if (bottomSheetState == SheetState.HIDE) {
                    bottomSheetState = SheetState.EXPAND
                }
            }
        }
        return mapState
    }
}
