/*
 * Asks the map to reset its location by setting mapType to LocationAction.Reset.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.LocationAction

class ResetPositionUpdate(private val mapState: MapState) : MapAction {
    override fun apply(): MapState {
        mapState.mapType = LocationAction.Reset
        return mapState
    }
}
