/*
 * Focuses the map on one point of interest. It animates to the poi, makes it the only shown and
 * selected poi, and turns on route display. The focus flag chooses between the expanded and the
 * collapsed bottom view.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.MapViewState.LocationAction
import com.cylemex.autopass.domain.model.poi.Poi

class PoiFocusAction(
    private val mapState: MapState,
    private val poi: Poi,
    private val focus: Boolean,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            mapType = LocationAction.Animate(this@PoiFocusAction.poi.position())
            pois = listOf(this@PoiFocusAction.poi)
            this.poi = this@PoiFocusAction.poi
            cameraPosition = if (focus) BottomView.Expand(this@PoiFocusAction.poi) else BottomView.Collapse(this@PoiFocusAction.poi)
            isShowRoute = true
            poiFilter?.let { filter ->
                filter.isEnabled = false
                // Finds the first authorized filter entry whose lot id matches this poi; with no
                // match the index is -1 and the previous count is kept.
                val index = filter.parkingInfos.indexOfFirst {
                    it.parkingLotInfo?.id == this@PoiFocusAction.poi.id() && it.isAuthorize
                }
                filter.count = if (index == -1) filter.count else index
            }
        }
        return mapState
    }
}
