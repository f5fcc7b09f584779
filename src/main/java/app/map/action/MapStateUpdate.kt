/*
 * Records the new OverlayMode as markerStyle. Only PinnedMode changes anything else: it hides the
 * route and bottom view and collapses the sidebar. The same MapState is changed and returned.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.MapViewState.ExplorerState
import app.map.OverlayMode
import app.map.SheetState

/**
 * 狀態更新
 * */

class MapStateUpdate(private val mapState: MapState, private val state: OverlayMode) : MapAction {

    override fun apply(): MapState {
        mapState.apply {
            markerStyle = state
            when (state) {
                OverlayMode.HiddenMode -> Unit
                OverlayMode.VisibleMode -> Unit
                OverlayMode.PinnedMode -> {
                    isShowRoute = false
                    // An enabled poiFilter keeps the current poi and sheet state, while a null or
                    // disabled filter clears the poi and anchors the sheet.
                    if (poiFilter?.isEnabled != true) {
                        poi = null
                        bottomSheetState = SheetState.ANCHOR
                    }
                    cameraPosition = BottomView.Hidden
                    sidebarState = ExplorerState.Collapsed
                }
                else -> Unit
            }
        }
        return mapState
    }
}
