/*
 * Writes zoomLevel into the map state's zoom as is, with no range check.
 */
package app.map.action

import app.map.MapState

class ZoomUpdate(private val mapState: MapState, private val zoomLevel: Float) : MapAction {
    override fun apply(): MapState {
        mapState.zoom = zoomLevel
        return mapState
    }
}
