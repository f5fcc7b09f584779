/*
 * Describes the map screen as one immutable snapshot. Each property holds one case from a closed
 * set nested in this class, with one set per screen element such as search, markers, parking info,
 * compass, dialogs and sidebar. Because it is a data class, copy() can build a new snapshot that
 * changes one element and keeps the rest, and equality compares every property. Since each nested
 * hierarchy is sealed, a when over it can be exhaustive without an else branch.
 */
package app.map

import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Poi

data class MapViewState(
    val toLocation: LocationAction,
    val searchView: SearchView,
    val addMarker: MarkerAction,
    val parkingInfoView: ParkingInfoView,
    val locationButton: LocationButton,
    val selectedPoi: SelectedPoi,
    val searchPoi: SearchPoi,
    val walkingNavigation: WalkingNavigation,
    val closePage: ClosePage,
    val showBottomView: BottomView,
    val boardView: BoardView,
    val showStreetView: ExplorerState,
    val compassView: CompassView,
    val showDefaultGasDialog: GasDialog,
    val bottomExplorerState: SheetState,
    val sidebarState: SidebarState,
    val enabledFreeDiscountPoiObj: FreeDiscount,
) {
    /**
     * Stop, Start, Pause and Resume are data-free singletons. Only Result carries values, and it
     * holds destination, meter and second as Strings rather than numeric types.
     */
    sealed class WalkingNavigation {
        object Stop : WalkingNavigation()
        object Start : WalkingNavigation()
        object Pause : WalkingNavigation()
        object Resume : WalkingNavigation()
        data class Result(
            val destination: String,
            val meter: String,
            val second: String,
        ) : WalkingNavigation()
    }

    sealed class ClosePage {
        object Dismiss : ClosePage()
        object Confirm : ClosePage()
    }

    sealed class SearchPoi {
        object Hide : SearchPoi()
        object Clear : SearchPoi()
        data class Show(val poi: Poi) : SearchPoi()
    }

    /**
     * None and Clear are distinct cases, so consumers can tell having no selection apart from a
     * request to clear one. Only Yes holds a Poi.
     */
    sealed class SelectedPoi {
        object None : SelectedPoi()
        object Clear : SelectedPoi()
        data class Yes(val poi: Poi) : SelectedPoi()
    }

    sealed class LocationButton {
        object Idle : LocationButton()
        object Off : LocationButton()
        object Follow : LocationButton()
    }

    /**
     * Show nests two more sealed states, so the parking list and the position can each be reset on
     * their own while the view stays shown.
     */
    sealed class ParkingInfoView {
        object Reset : ParkingInfoView()
        data class Hide(val moveToUserPosition: Boolean) : ParkingInfoView()
        data class Show(
            val updateParkingInfo: ParkingInfoState,
            val isExpanded: Boolean,
            val position: PositionState,
        ) : ParkingInfoView()
    }

    sealed class PositionState {
        object Reset : PositionState()
        data class Update(val position: Int) : PositionState()
    }

    sealed class ParkingInfoState {
        object Reset : ParkingInfoState()
        data class Updated(val data: List<ParkingInfo>) : ParkingInfoState()
    }

    sealed class MarkerAction {
        object Reset : MarkerAction()
        object Clear : MarkerAction()
        data class OnePoi(val poi: Poi) : MarkerAction()
        data class Pois(val pois: List<Poi>) : MarkerAction()
    }

    /**
     * Move and Animate carry the same Position type, so only the chosen case separates the two
     * ways of reaching it.
     */
    sealed class LocationAction {
        data class Move(val position: Position) : LocationAction()
        data class Animate(val position: Position) : LocationAction()
        object Reset : LocationAction()
    }

    /**
     * Disabled is a fixed case, whereas Updated carries a flag that may be true or false.
     */
    sealed class FreeDiscount {
        object Disabled : FreeDiscount()
        data class Updated(val enabledFreeDiscountPoi: Boolean) : FreeDiscount()
    }

    sealed class CompassView {
        object Reset : CompassView()
        object Hide : CompassView()
        /**
         * The bearing Float has no range enforced by this type.
         */
        data class Show(val bearing: Float) : CompassView()
    }

    /**
     * None and Collapse accept a null Poi, but Expand requires a non-null one. An expanded bottom
     * view therefore always has a Poi.
     */
    sealed class BottomView {
        object Hidden : BottomView()
        data class None(val poi: Poi?) : BottomView()
        data class Expand(val poi: Poi) : BottomView()
        data class Collapse(val poi: Poi?) : BottomView()
    }

    sealed class ExplorerState {
        object Collapsed : ExplorerState()
        object Expanded : ExplorerState()
    }

    sealed class BoardView {
        object Hide : BoardView()
        object Dismiss : BoardView()
        data class Show(val boards: List<Board>) : BoardView()
    }

    sealed class SearchView {
        object Close : SearchView()
        object Open : SearchView()
    }

    /**
     * Only Show holds a GasStation. Hide and Dismiss are separate cases that carry no data.
     */
    sealed class GasDialog {
        object Hide : GasDialog()
        object Dismiss : GasDialog()
        data class Show(val gasStation: GasStation) : GasDialog()
    }

    /**
     * The four sidebar cases are all singletons that carry no data.
     */
    sealed class SidebarState {
        object Closed : SidebarState()
        object Open : SidebarState()
        object Hidden : SidebarState()
        object Locked : SidebarState()
    }
}
