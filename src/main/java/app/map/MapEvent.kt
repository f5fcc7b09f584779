/*
 * Defines the closed set of events a map screen can receive, covering camera and location changes,
 * POIs, parking, search, tutorials and bottom sheets. Cases with a payload are data classes, so
 * two events with equal fields compare equal. Cases without one are singleton objects. Because the
 * hierarchy is sealed, a `when` over it can be exhaustive, and adding a case makes every such
 * `when` handle it.
 */
package app.map

import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.PoiResult
import com.cylemex.autopass.domain.model.poi.SearchResult
import items.ListEntry

/**
 * All subclasses are nested here, so this list is the complete set of events.
 */
sealed class MapEvent {
    data class MapReady(val position: Position) : MapEvent()
    /**
     * The reason is passed through as a raw Int, so its meaning depends on whatever produced it.
     */
    data class CameraMoveStarted(val reason: Int) : MapEvent()
    object CameraStopped : MapEvent()
    data class MapRotation(val bearing: Float) : MapEvent()
    object MyLocationClicked : MapEvent()

    data class UpdatePoi(val poiResult: PoiResult) : MapEvent()

    data class CameraIdled(val hasSelectedPoiInBoundingBox: Boolean) : MapEvent()
    data class AnimateToMyPosition(val position: Position) : MapEvent()

    /**
     * Pairs an expansion flag with an index, while ParkingInfoSelected carries only the index.
     */
    data class ToggleParkingInfo(val expanded: Boolean, val index: Int) : MapEvent()
    data class ParkingInfoSelected(val index: Int) : MapEvent()
    data class UpdateParkingInfo(val parkingInfos: List<ParkingInfo>) : MapEvent()

    data class SearchPlaceClick(val searchResult: SearchResult) : MapEvent()

    data class DetailPoiFetched(val poi: Poi) : MapEvent()

    data class MarkerClicked(val poi: Poi) : MapEvent()


    object SearchResultCleared : MapEvent()
    object SearchOpened : MapEvent()
    object SearchClosed : MapEvent()
    object UserInfoRefreshed : MapEvent()
    object ParkingTimeTick : MapEvent()
    data class ZoomChanged(val zoom: Float) : MapEvent()
    object MapTapped : MapEvent()

    object TutorialDismissed : MapEvent()
    data class PoiBottomSheetTutorialShowingState(val showing: Boolean) : MapEvent()

    object PoiBottomSheetDismissed : MapEvent()
    data class UpdateSidebarState(val command: ListEntry) : MapEvent()

    data class BottomViewStateChanged(val state: OverlayMode) : MapEvent()
    data class BottomExplorerStateChanged(val state: SheetState) : MapEvent()
    data class ParkingLotReported(val parkingLot: ParkingLot) : MapEvent()
    object ParkingInfoCollapsed : MapEvent()

    data class UpdateBoards(val boards: List<Board>) : MapEvent()

    /**
     * Wraps a type nested in MapViewState, so this event changes whenever that nested type does.
     */
    data class WalkingNavigation(val walkingNavigation: MapViewState.WalkingNavigation) : MapEvent()

    /**
     * Has the same shape as OpenParkingLotCard, a Poi plus an expanded flag, so a handler tells
     * the two apart only by their case.
     */
    data class OpenGasStationCard(val poi: Poi, val expanded: Boolean) :
        MapEvent()


    data class OpenParkingLotCard(val poi: Poi, val expanded: Boolean) :
        MapEvent()

    data class OpenParkingLotInParking(val parking: Parking) : MapEvent()


    data class WithoutDefaultGas(val gasStation: GasStation) : MapEvent()


    object ClearSelection : MapEvent()
}
