/*
 * Sets the map state's fullscreen flag to the given value and returns the mutated state.
 */
package app.map.action

import app.map.MapState

class SetFlagAction(
    private val mapState: MapState,
    private val flag: Boolean,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            fullscreen = flag
        }
        return mapState
    }
}
