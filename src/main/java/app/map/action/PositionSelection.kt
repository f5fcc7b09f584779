/*
 * Animates the map to the given Position through mapType and turns clustering on by setting both
 * isClusterEnabled and isClustering to true.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.LocationAction
import com.cylemex.autopass.domain.model.map.Position

class PositionSelection(private val mapState: MapState, private val position: Position) :
    MapAction {
    override fun apply(): MapState {
        mapState.mapType = LocationAction.Animate(position)
        mapState.isClusterEnabled = true
        mapState.isClustering = true
        return mapState
    }
}
