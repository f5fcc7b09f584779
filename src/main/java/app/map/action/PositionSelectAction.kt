/*
 * Moves the map to a chosen position using Move rather than Animate and enables booking, which
 * ParkingListAction requires before it accepts parking lists.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.LocationAction
import com.cylemex.autopass.domain.model.map.Position

class PositionSelectAction(
    private val mapState: MapState,
    private val position: Position,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            mapType = LocationAction.Move(position)
            isBookingEnabled = true
        }
        return mapState
    }
}
