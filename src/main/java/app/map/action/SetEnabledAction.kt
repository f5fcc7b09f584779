/*
 * Sets the map state's loading flag to the given enabled value and returns the mutated state.
 */
package app.map.action

import app.map.MapState

class SetEnabledAction(
    private val mapState: MapState,
    private val enabled: Boolean,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            loading = enabled
        }
        return mapState
    }
}
