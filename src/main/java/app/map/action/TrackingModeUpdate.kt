/*
 * Moves the map state's bannerState, a SidebarState, to the next mode chosen by the ListEntry
 * command. resolveNextMode computes that mode from the current value, and apply writes it back.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.SidebarState
import items.ListEntry

/**
 * 根據不同 state/event 進行 sidebar 模式更新
 * */
class TrackingModeUpdate(private val mapState: MapState, private val updateCommand: ListEntry) :
    MapAction {

    /**
     * Reveal turns Hidden into Locked and Unlock turns Locked into Closed, leaving other modes
     * unchanged. Hide and Close always force Hidden and Closed. For example, Unlock from Hidden
     * stays Hidden.
     */
    private fun resolveNextMode(modeState: SidebarState): SidebarState {
        return when (updateCommand) {
            ListEntry.Reveal -> if (modeState == SidebarState.Hidden) {
                SidebarState.Locked
            } else {
                modeState
            }

            ListEntry.Hide -> SidebarState.Hidden
            ListEntry.Close -> SidebarState.Closed
            ListEntry.Unlock -> if (modeState == SidebarState.Locked) {
                SidebarState.Closed
            } else {
                modeState
            }
        }
    }

    override fun apply(): MapState {
        val state = mapState.bannerState
        val nextMode = resolveNextMode(state)
        mapState.bannerState = nextMode
        return mapState
    }
}
