/*
 * Holds every piece of the map screen's state in one mutable object, and each var has a default,
 * so MapState() is the initial state. clone gives a separate holder whose vars can be reassigned
 * without touching the original. toSnapshot in MapStateMapper turns a holder into an
 * ImmutableMapState.
 */
package app.map

import app.map.MapViewState.BottomView
import app.map.MapViewState.ExplorerState
import app.map.MapViewState.GasDialog
import app.map.MapViewState.LocationAction
import app.map.MapViewState.SidebarState
import app.map.MapViewState.WalkingNavigation
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.SearchResult

/** Mutable map screen state; [clone] also clones [poiFilter]. */
class MapState(
    var poi: Poi? = null,
    var searchResult: SearchResult? = null,
    var pois: List<Poi> = emptyList(),
    var poiFilter: ParkingInfoList? = null,
    var loading: Boolean = false,
    var showResults: Boolean = false,
    var isClustering: Boolean = true,
    var isClusterEnabled: Boolean = true,
    var displayMode: WalkingNavigation = WalkingNavigation.Resume,
    var cameraPosition: BottomView = BottomView.None(null),
    var markerStyle: OverlayMode = OverlayMode.PinnedMode,
    var boards: List<Board> = emptyList(),
    var sidebarState: ExplorerState = ExplorerState.Expanded,
    var zoom: Float = 0f,
    var sortMode: GasDialog = GasDialog.Hide,
    var isShowRoute: Boolean = false,
    var isLocked: Boolean = false,
    var bottomSheetState: SheetState = SheetState.HIDE,
    var bannerState: SidebarState = SidebarState.Hidden,
    var fullscreen: Boolean = false,
    var mapType: LocationAction = LocationAction.Reset,
    var isBookingEnabled: Boolean = false,
    var isMapMoved: Boolean = false,
    var inSearch: Boolean = false
) : Cloneable {
    /**
     * Passes each current value to the constructor, so poi, searchResult, pois, boards and the
     * other objects are shared by reference with the original, while poiFilter gets the result of
     * its own clone(). A var added to the class must also be added here, or the copy falls back to
     * that var's default.
     */
    public override fun clone(): MapState {
        return MapState(
            poi = poi,
            searchResult = searchResult,
            pois = pois,
            poiFilter = poiFilter?.clone(),
            loading = loading,
            showResults = showResults,
            isClustering = isClustering,
            isClusterEnabled = isClusterEnabled,
            displayMode = displayMode,
            cameraPosition = cameraPosition,
            markerStyle = markerStyle,
            boards = boards,
            sidebarState = sidebarState,
            zoom = zoom,
            sortMode = sortMode,
            isShowRoute = isShowRoute,
            isLocked = isLocked,
            bottomSheetState = bottomSheetState,
            bannerState = bannerState,
            fullscreen = fullscreen,
            mapType = mapType,
            isBookingEnabled = isBookingEnabled,
            isMapMoved = isMapMoved,
            inSearch = inSearch
        )
    }
}
