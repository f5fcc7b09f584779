/*
 * Drops the current search result and stops walking navigation on the given map state, then
 * returns that same state.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.WalkingNavigation

class ClearSearchResultAction(private val mapState: MapState) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            searchResult = null
            displayMode = WalkingNavigation.Stop
        }
        return mapState
    }
}
