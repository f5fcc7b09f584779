package app.map

import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.poi.Poi

/**
 * Every field is a val and this is a data class, so updates go through copy() and equality
 * compares all fields. Any field added here changes when two states count as equal.
 */
internal data class ImmutableMapState(
    val toLocation: MapView.LocationAction,
    val isMapReady: Boolean,
    val isCameraIdled: Boolean,
    val selectedPoi: Poi?,
    val searchPoi: Poi?,
    val updatedPois: List<Poi>,
    val parkingViewState: ImmutableParkingViewState?,
    val shownSearch: Boolean,
    val finish: Boolean,
    val isMyLocationMoving: Boolean,
    val isMyLocation: Boolean,
    val walkingNavigation: MapView.WalkingNavigation,
    val showBottomView: MapView.BottomView,
    val boards: List<Board>,
    val showStreetView: MapView.ExplorerState,
    val bearing: Float,
    val showDefaultGas: MapView.GasDialog,
    val deepLinkHandling: Boolean,
    val needCheckPoiInArea: Boolean,
    val bottomExplorerState: SheetState,
    val sidebarState: MapView.SidebarState,
    val isPoiBottomSheetTutorialShowing: Boolean,
    val enabledFreeDiscountPoi: Boolean,
)
