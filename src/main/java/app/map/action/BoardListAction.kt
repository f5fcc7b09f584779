/*
 * Replaces the map state's board list with the given data and returns the same, now mutated, state
 * object.
 */
package app.map.action

import app.map.MapState
import com.cylemex.autopass.domain.model.Board

class BoardListAction(
    private val mapState: MapState,
    private val data: List<Board>,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            this.boards = data
        }
        return mapState
    }
}
