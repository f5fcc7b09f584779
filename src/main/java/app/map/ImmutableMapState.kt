/*
 * Holds one snapshot of the map screen's state in a data class that bundles nested MapViewState
 * values, POIs, boards, parking state, bearing and sheet and sidebar states.
 */
package app.map

import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.poi.Poi

/**
 * Every property is a val, so changing the state means making a new instance, for example with the
 * generated copy, and equality compares all fields.
 */
data class ImmutableMapState(
    val toLocation: MapViewState.LocationAction,
    val isMapReady: Boolean,
    val isCameraIdled: Boolean,
    val selectedPoi: Poi?,
    val searchPoi: Poi?,
    val updatedPois: List<Poi>,
    val parkingViewState: ImmutableParkingViewState?,
    val isShownSearch: Boolean,
    val isFinish: Boolean,
    val isMyLocationMoving: Boolean,
    val isMyLocation: Boolean,
    val walkingNavigation: MapViewState.WalkingNavigation,
    val showBottomView: MapViewState.BottomView,
    val boards: List<Board>,
    val showStreetView: MapViewState.ExplorerState,
    val bearing: Float,
    val showDefaultGas: MapViewState.GasDialog,
    val deepLinkHandling: Boolean,
    val isNeedCheckPoiInArea: Boolean,
    val bottomExplorerState: SheetState,
    val sidebarState: MapViewState.SidebarState,
    val isPoiBottomSheetTutorialShowing: Boolean,
    val isEnabledFreeDiscountPoi: Boolean,
)
