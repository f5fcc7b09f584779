package com.cylemex.autopass.page.maps

import com.cylemex.autopass.domain.model.poi.GasStation

class OpenPoiAction (
    private val activity: MapActivity,
    private val station: GasStation
): () -> Unit {
    /**
     * Reads the map filter at call time, so the current filter is used, not the one at construction.
     */
    override fun invoke() {
        activity.openPoi(
            poi = station,
            filterConfig = activity.viewState.currentMapFilter()
        )
    }
}
