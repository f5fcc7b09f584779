/*
 * Replaces the map state's bottomSheetState with the given SheetState, changing the passed
 * MapState and returning the same instance.
 */
package app.map.action

import app.map.MapState
import app.map.SheetState

/**
 * bottom sheet 狀態更新
 * @param bottomSheetState 更新後的 bottomSheetState
 */
class BottomSheetUpdate(private val mapState: MapState, private val bottomSheetState: SheetState) :
    MapAction {
    override fun apply(): MapState {
        mapState.bottomSheetState = bottomSheetState
        return mapState
    }
}
