/*
 * Handles selection of a point of interest. Selecting the current poi again resets the camera and
 * expands the sidebar, and for parking points it hides the bottom view and restores the filter. A
 * new selection collapses the sidebar and, for the handled types, makes the poi selected and
 * animates to it. Parking points drive the parking filter, while lots, gas stations and chain
 * stores disable it and show a collapsed bottom view. Every path ends with the sheet hidden.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.MapViewState.ExplorerState
import app.map.MapViewState.LocationAction
import app.map.MapViewState.WalkingNavigation
import app.map.SheetState
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi

class PoiSelectAction(
    private val mapState: MapState,
    private val poi: Poi,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            // Compares with ==, so whether this counts as a repeat depends on the Poi type's
            // equals.
            if (this.poi == this@PoiSelectAction.poi) {
                mapType = LocationAction.Reset
                sidebarState = ExplorerState.Expanded
                if (this@PoiSelectAction.poi is Parking) {
                    cameraPosition = BottomView.Hidden
                    poiFilter?.isEnabled = true
                }
            } else {
                sidebarState = ExplorerState.Collapsed
                when (this@PoiSelectAction.poi) {
                    is Parking -> {
                        this.poi = this@PoiSelectAction.poi
                        mapType = LocationAction.Animate(this@PoiSelectAction.poi.position())
                        poiFilter?.let { filter ->
                            filter.isEnabled = true
                            val index =
                                filter.parkingInfos.indexOfFirst { it.plateNumber == (this@PoiSelectAction.poi as Parking).plateNumber }
                            filter.count = if (index != -1) {
                                index
                            } else {
                                0
                            }
                        }
                        cameraPosition = BottomView.Hidden
                    }

                    is ParkingLot,
                    is GasStation,
                    is ChainStore -> {
                        this.poi = this@PoiSelectAction.poi
                        mapType = LocationAction.Animate(this@PoiSelectAction.poi.position())
                        poiFilter?.isEnabled = false
                        cameraPosition = BottomView.Collapse(this@PoiSelectAction.poi)
                        // Walking navigation starts only when a search result is stored; otherwise
                        // it is stopped.
                        displayMode =
                            if (searchResult != null) {
                                WalkingNavigation.Start
                            } else {
                                WalkingNavigation.Stop
                            }
                    }
                    else -> Unit
                }
            }

            // Runs on every path, including repeat selection and unhandled poi types.
            bottomSheetState = SheetState.HIDE
        }

        return mapState
    }
}
