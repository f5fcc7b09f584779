package app.map.action

import app.map.MapState

/**
 * A parking-time tick: the state is kept as is; the view counts the time from the parking infos it shows.
 */
class ParkingTimeUpdate(private val mapState: MapState) : MapAction {
    override fun apply(): MapState = mapState
}
