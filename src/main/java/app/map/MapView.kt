package app.map

import app.api.SemanticError
import app.base.BaseView
import app.payment.option.ServiceOption
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.sidebar.SidebarState
import com.cylemex.autopass.view.WalkingTimeView

/**
 * Every method returns Unit except the three Boolean queries isMapReady, isCameraMoving and
 * isNavigating.
 */
interface MapView : BaseView {
    fun checkGPSStatus()
    fun clearMarkers()
    fun dismissDialog()
    fun isMapReady(): Boolean
    fun hideLoading()
    fun highlightMarker(poi: Poi)
    fun isCameraMoving(): Boolean
    fun isNavigating(): Boolean
    fun moveCameraTo(position: Position)
    fun requestPermission()
    fun scrollToTop()
    fun setBookingAvailable(visible: Boolean)
    fun setRefreshing(visible: Boolean)
    fun setSheetState(state: SheetState)
    fun animateCameraTo(position: Position)
    fun setTrafficEnabled(visible: Boolean)
    fun setZoom(zoom: Float)
    fun showBadge(count: Int)

    fun showCameraIcon()
    fun showCategories(options: List<ServiceOption>)
    fun showCurrentLocation()
    fun showGasStation(gasStationResult: GasStation)
    fun showLoading()
    fun showNoNetwork()
    fun showParkingInfo(parkingInfo: List<ParkingInfo>)
    fun showParkingLots()
    fun showServiceOptions(options: List<ServiceOption>)
    fun showPremiumDeals(creditCardCategoryViewModels: List<BenefitViewModel.CreditCardCategoryViewModel>)
    fun showPoiDetail(poi: Poi, filterConfig: MapFilterConfig)
    fun showResultList(pois: List<Poi>, filterConfig: MapFilterConfig)
    /**
     * Accepts null, unlike highlightMarker, which always needs a Poi.
     */
    fun showResultMarker(poi: Poi?)
    fun showRoute(action: ExitButtonType, info: String)
    fun showSnackbar(message: String)
    fun showWalkingTimeView(state: WalkingTimeView.WalkingTimeState)
    fun showBoards(boards: List<Board>)
    fun hideCallout()
    fun hideMarkerCallout()
    fun openSidebar()
    /**
     * This SidebarState comes from the sidebar page package, not the MapViewState.SidebarState
     * held in MapState.bannerState.
     */
    fun showSidebar(state: SidebarState)
    fun updateFilter(filterConfig: MapFilterConfig)
    fun showPoiCard(poi: Poi, filterConfig: MapFilterConfig)
    fun clearSearchBar()
    /**
     * The poi may be null here, while showPoiCard and showPoiDetail need a non-null one.
     */
    fun showPoiSheet(poi: Poi?, filterConfig: MapFilterConfig)
    fun requestLocationPermission()
    fun scrollPoiListToTop()
    fun showCameraModeNotice()
    fun showEmpty()
    fun showError(message: String)
    fun handleError(error: SemanticError)
    fun showSearchBar(isOpen: Boolean)
    /**
     * ParkingTimeNotifier sends its remaining-time text through this method.
     */
    fun showToast(message: String?)
    fun showMessage(message: String)
    fun closeSidebar()
    fun hideKeyboard()
    fun showGpsDisabled()
    fun finish()
}
