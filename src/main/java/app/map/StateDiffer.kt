/*
 * Turns a pair of map states, the one currently shown and the next one, into a MapViewState with
 * one command per field. diff calls one helper per field. Each helper compares old and new and
 * returns a neutral marker when they are equal, and otherwise the new value or a command built
 * from it. The helpers are pure and share no state, so their call order inside diff does not
 * change the result. The marker that means unchanged differs per field, so each field has to be
 * read by its own type.
 */
package app.map

import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.poi.Poi
import app.map.MapViewState.*

class StateDiffer {

    // Returns false for a null state or empty data, the selected item's flag when the position is
    // in range, and true when it is out of range; with 2 items and selectedPosition 5, getOrNull
    // gives null and the result is true.
    private fun isAuthorized(parkingState: ImmutableParkingViewState?): Boolean {
        val state = parkingState ?: return false
        val data = state.data
        if (data.isNullOrEmpty()) return false
        return data.getOrNull(state.selectedPosition)?.isAuthorize ?: true
    }

    fun diffParkingList(
        old: ImmutableParkingViewState?,
        new: ImmutableParkingViewState?
    ): ParkingInfoView {
        // Equal states, including both null, give Reset. The authorization passed to Hide comes
        // from the old state, because the new one may be null or empty.
        if (old == new) return ParkingInfoView.Reset
        val isAuth = isAuthorized(old)
        new ?: return ParkingInfoView.Hide(isAuth)
        return if (new.data.isNullOrEmpty()) ParkingInfoView.Hide(isAuth)
        else ParkingInfoView.Show(
            updateParkingInfo = when (old?.data) {
                // With a null old state this compares null with the non-empty new data, so the
                // result is Updated; a null old position likewise gives Update.
                new.data -> ParkingInfoState.Reset
                else -> ParkingInfoState.Updated(new.data)
            },
            isExpanded = new.isExpanded,
            position = when {
                old?.selectedPosition == new.selectedPosition -> PositionState.Reset
                else -> PositionState.Update(new.selectedPosition)
            }
        )
    }

    private fun diffSelectedPois(
        oldList: List<Poi>,
        newList: List<Poi>,
        isNeedCheckPoiInArea: Boolean
    ): MarkerAction {
        // Reset happens only when the in-area check is requested and the new list is empty;
        // without the check, old [A] and new [] give Pois of an empty list.
        val isUpdated = newList.isEmpty()
        return if (isNeedCheckPoiInArea && isUpdated) MarkerAction.Reset else {
            when (oldList) {
                newList -> MarkerAction.Clear
                else -> when (newList.size) {
                    1 -> MarkerAction.OnePoi(newList.first())
                    else -> MarkerAction.Pois(newList)
                }
            }
        }
    }

    private fun diffBoards(oldList: List<Board>, newList: List<Board>): BoardView =
        if (oldList == newList) BoardView.Dismiss else {
            if (newList.isEmpty()) BoardView.Hide
            else BoardView.Show(newList)
        }

    private fun diffMode(old: SheetState, new: SheetState) =
        if (old == new) SheetState.NONE else new

    private fun diffPosition(old: ImmutableMapState, new: ImmutableMapState): BottomView {
        return when {
            // None is returned only when both showBottomView and selectedPoi are unchanged; a new
            // selectedPoi alone re-sends the new showBottomView.
            old.showBottomView == new.showBottomView && old.selectedPoi == new.selectedPoi -> {
                BottomView.None(null)
            }
            else -> new.showBottomView
        }
    }

    private fun diffFlag(old: Boolean, new: Boolean) = when {
        // Only a change from false to true yields Confirm; no change and a change to false both
        // yield Dismiss.
        old == new -> ClosePage.Dismiss
        new -> ClosePage.Confirm
        !new -> ClosePage.Dismiss
        else -> throw NoWhenBranchMatchedException()
    }

    private fun diffDistance(old: Float, new: Float): CompassView {
        // Bearings are compared with exact float equality; 12.5 to 0f gives Hide, and 0f to 12.5
        // gives Show(12.5).
        return if (old == new) CompassView.Reset
        else if (new == 0f) CompassView.Hide
        else CompassView.Show(new)
    }

    private fun diffToggle(old: Boolean, new: Boolean) = when {
        // Any unchanged value gives Disabled, so true followed by true is Disabled, while false to
        // true gives Updated(true).
        old == new -> FreeDiscount.Disabled
        else -> FreeDiscount.Updated(new)
    }

    private fun diffActive(old: Boolean, new: Boolean) = when {
        // isMyLocation turning true maps to Off and turning false maps to Follow; an unchanged
        // flag gives Idle.
        old == new -> LocationButton.Idle
        new -> LocationButton.Off
        !new -> LocationButton.Follow
        else -> throw NoWhenBranchMatchedException()
    }

    private fun diffSelectedPoi(old: Poi?, new: Poi?): SearchPoi {
        // An unchanged search POI gives Hide even when it is non-null; it is cleared only when it
        // changes to null.
        return if (old == new) SearchPoi.Hide else
            when {
                new == null -> SearchPoi.Clear
                else -> SearchPoi.Show(new)
            }
    }

    private fun diffOpen(old: Boolean, new: Boolean) = when {
        // Open is returned only for a change from false to true; no change and true to false both
        // close.
        old == new -> SearchView.Close
        new -> SearchView.Open
        !new -> SearchView.Close
        else -> throw NoWhenBranchMatchedException()
    }


    private fun diffPoi(old: Poi?, new: Poi?) = when {
        // An unchanged POI gives Clear, a change to null gives None, and any other change carries
        // the new POI.
        old == new -> SelectedPoi.Clear
        new == null -> SelectedPoi.None
        else -> SelectedPoi.Yes(new)
    }

    // takeIf returns the marker when the values are equal and the new value otherwise, so a change
    // to Dismiss itself also comes out as Dismiss.
    private fun diffFilter(old: GasDialog, new: GasDialog): GasDialog = GasDialog.Dismiss.takeIf {
        new == old
    } ?: new

    // A change to Expanded looks the same as no change, because Expanded is also the marker for
    // equal states.
    private fun diffLocation(old: ExplorerState, new: ExplorerState): ExplorerState =
        ExplorerState.Expanded.takeIf { new == old } ?: new

    private fun diffRoute(
        old: LocationAction,
        new: LocationAction
    ): LocationAction = LocationAction.Reset.takeIf { old == new } ?: new

    fun diffLoadState(
        oldState: SidebarState,
        newState: SidebarState
    ) = SidebarState.Open.takeIf { oldState == newState } ?: newState

    private fun diffTarget(
        old: WalkingNavigation?,
        newState: ImmutableMapState
    ): WalkingNavigation = when {
        // Stop wins whenever the new state lacks either selectedPoi or searchPoi, whatever the old
        // navigation was; otherwise an unchanged navigation gives Resume.
        newState.selectedPoi == null || newState.searchPoi == null -> WalkingNavigation.Stop
        else -> if (old == newState.walkingNavigation) WalkingNavigation.Resume else newState.walkingNavigation
    }

    // Every field of MapViewState comes from exactly one helper, each comparing the same field of
    // the current and new state; only diffPosition and diffTarget look at more than one field.
    fun diff(currentState: ImmutableMapState, newState: ImmutableMapState): MapViewState {
        val routeItem = diffRoute(currentState.toLocation, newState.toLocation)
        val openItem = diffOpen(currentState.isShownSearch, newState.isShownSearch)
        val poiItem = diffSelectedPois(
            currentState.updatedPois,
            newState.updatedPois,
            newState.isNeedCheckPoiInArea
        )
        val infoItem = diffParkingList(currentState.parkingViewState, newState.parkingViewState)
        val positionItem = diffActive(currentState.isMyLocation, newState.isMyLocation)
        val pageItem = diffPoi(currentState.selectedPoi, newState.selectedPoi)
        val toPoi = diffSelectedPoi(currentState.searchPoi, newState.searchPoi)
        val finish = diffFlag(currentState.isFinish, newState.isFinish)
        val path = diffTarget(currentState.walkingNavigation, newState)
        val visible = diffPosition(currentState, newState)

        val boardItem = diffBoards(currentState.boards, newState.boards)
        val locationItem = diffLocation(currentState.showStreetView, newState.showStreetView)
        val distance = diffDistance(currentState.bearing, newState.bearing)
        val filter = diffFilter(currentState.showDefaultGas, newState.showDefaultGas)
        val mode = diffMode(currentState.bottomExplorerState, newState.bottomExplorerState)
        val loadState = diffLoadState(currentState.sidebarState, newState.sidebarState)
        val discount = diffToggle(
            currentState.isEnabledFreeDiscountPoi,
            newState.isEnabledFreeDiscountPoi
        )

        return MapViewState(
            toLocation = routeItem,
            searchView = openItem,
            addMarker = poiItem,
            parkingInfoView = infoItem,
            locationButton = positionItem,
            selectedPoi = pageItem,
            searchPoi = toPoi,
            closePage = finish,
            walkingNavigation = path,
            showBottomView = visible,
            boardView = boardItem,
            showStreetView = locationItem,
            compassView = distance,
            showDefaultGasDialog = filter,
            bottomExplorerState = mode,
            sidebarState = loadState,
            enabledFreeDiscountPoiObj = discount
        )
    }
}
