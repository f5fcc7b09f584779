/*
 * Declares what a map screen offers beyond BaseView. The Boolean methods report screen conditions
 * such as camera motion, permissions and visibility, and the rest are commands that show or hide
 * panels, move the camera or open other screens. Members marked override redeclare BaseView
 * methods, so their contract comes from BaseView.
 */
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

interface MapView : BaseView {
    fun requestCurrentLocation()
    fun refreshMarkers()
    override fun openMap()
    fun isSecureWindow(): Boolean
    override fun hideLoading()
    fun highlightPoi(poi: Poi)
    fun isCameraMoving(): Boolean
    fun isNotificationDisabled(): Boolean
    fun moveCameraTo(position: Position)
    /**
     * Pairs with needsFeaturePermission, which a caller can check first to decide whether to
     * request at all.
     */
    fun requestFeaturePermission()
    fun showExploreSheet()
    fun showParkingButton(visible: Boolean)
    fun setRefreshing(visible: Boolean)
    fun setSheetState(state: SheetState)
    fun centerOn(position: Position)
    fun setLocationButtonActive(visible: Boolean)
    fun showCompass(zoom: Float)
    fun selectParkingInfo(count: Int)

    fun showVoiceSearchTutorial()
    fun updateExploreOptions(options: List<ServiceOption>)
    fun showPoiTutorial()
    fun showGasStation(gasStationResult: GasStation)
    override fun showLoading()
    fun showNoFavoriteIfEmpty()
    /** No marker of a place is within the visible region. */
    fun hasNoMarkers(): Boolean
    fun showParkingInfo(parkingInfo: List<ParkingInfo>)
    fun showParkingEntry()
    fun showExploreOptions(options: List<ServiceOption>)
    fun showBenefits(creditCardCategoryViewModels: List<BenefitViewModel.CreditCardCategoryViewModel>)
    fun showPoiDetail(poi: Poi, filterConfig: MapFilterConfig)
    fun showPois(pois: List<Poi>, filterConfig: MapFilterConfig)
    /**
     * Takes a nullable Poi, so implementations must accept null; openPoi does the same.
     */
    fun showPoiMarker(poi: Poi?)
    fun showParkingRecordDiscarded(action: ExitButtonType, info: String)
    override fun initSelfServiceRefueling(parkingCellId: String)
    fun showWalkingTime(state: WalkingTimeView.WalkingTimeState)
    fun showBoards(boards: List<Board>)
    fun hideCompass()
    fun hidePoiBottomSheet()
    fun openSidebar()
    fun renderSidebar(state: SidebarState)
    /**
     * applyFilter, navigateToPoi, showPois, showPoiDetail and openPoi all receive a
     * MapFilterConfig, whose defaults are no collection ids and PoiCategory.NoCategory.
     */
    fun applyFilter(filterConfig: MapFilterConfig)
    fun navigateToPoi(poi: Poi, filterConfig: MapFilterConfig)
    fun showSearchDialog()
    fun openPoi(poi: Poi?, filterConfig: MapFilterConfig)
    fun showNotificationPermissionDialog()
    fun refreshPoiBottomSheet()
    fun showCardDiscount()
    fun showNoPoiFoundIfEmpty()
    fun showSearchPlace(message: String)
    fun showAiSearchError(error: SemanticError)
    fun setMapLoading(isOpen: Boolean)
    override fun showToast(message: String?)
    fun sendReportEmail(message: String)
    fun closeSidebar()
    fun showNotificationSettingDialog()
    fun showBillQueryDialog()
    fun finish()
    fun needsFeaturePermission(): Boolean
    fun showFilterPanel()
    fun hideParkingEntry()
    fun openLogin()
    fun showParkingUpdatedAt(updatedAt: String)
    fun setAnalyticsUserId(userId: String)
    /**
     * Together with requestCurrentLocation and requestFeaturePermission, this lets a caller check
     * permission state before asking for a location or a feature.
     */
    fun isLocationPermissionDenied(): Boolean
    fun isMapVisible(): Boolean
    fun navigateToCreditCard()
    fun openHelpCenter()
    override fun openFetchAddress()
}
