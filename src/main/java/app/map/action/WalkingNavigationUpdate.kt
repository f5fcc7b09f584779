/*
 * Stores the given WalkingNavigation as the map state's displayMode and returns the same, changed
 * MapState.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.WalkingNavigation

class WalkingNavigationUpdate(
    private val mapState: MapState,
    private val newWalkingNavigation: WalkingNavigation
) : MapAction {
    override fun apply(): MapState {
        mapState.displayMode = newWalkingNavigation
        return mapState
    }
}
