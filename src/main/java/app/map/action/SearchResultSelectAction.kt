/*
 * Stores the chosen search result, expands the bottom sheet and animates the map to the result's
 * position. A stored result later lets PoiSelectAction start walking navigation.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.LocationAction
import app.map.SheetState
import com.cylemex.autopass.domain.model.poi.SearchResult

class SearchResultSelectAction(
    private val mapState: MapState,
    private val searchResult: SearchResult,
) : MapAction {

    override fun apply(): MapState {
        with(mapState) {
            this.searchResult = this@SearchResultSelectAction.searchResult
            bottomSheetState = SheetState.EXPAND
            mapType = LocationAction.Animate(this@SearchResultSelectAction.searchResult.position())
        }
        return mapState
    }
}
