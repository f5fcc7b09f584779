/*
 * Shows the gas station dialog for the given GasStation by setting the map state's sortMode to
 * GasDialog.Show, returning the changed MapState.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState
import com.cylemex.autopass.domain.model.poi.GasStation

/**
 *
 * 加油站資訊 bottom sheet
 * */
class GasStationSelection(
    private val mapState: MapState,
    private val gasStation: GasStation
) : MapAction {

    override fun apply(): MapState {
        mapState.sortMode = MapViewState.GasDialog.Show(gasStation)
        return mapState
    }
}
