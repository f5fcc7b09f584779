/*
 * Sets the map state's inSearch flag to the given value and returns the mutated state.
 */
package app.map.action

import app.map.MapState

class SetRefreshAction(
    private val mapState: MapState,
    private val flag: Boolean,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            inSearch = flag
        }
        return mapState
    }
}
