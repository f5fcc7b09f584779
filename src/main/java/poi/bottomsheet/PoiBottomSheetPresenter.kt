/*
 * Backs a POI bottom sheet. It holds the current chain store and the payment setup built from it,
 * forwards tracking calls to the coordinator's trackers, and fetches driving time.
 * updateChainStore rebuilds the setup on every call; when the store id changes, it also resets the
 * fetch state and clears the view's subscriptions. The driving-time subscription is handed to the
 * view through deliverTo, and results come back to the view through showUiState on the main
 * thread.
 */
package poi.bottomsheet

import app.api.FetchState
import app.base.deliverTo
import tracking.Coordinator
import app.map.MapFilterConfig
import app.map.PoiCategory
import app.payment.DirectionsUseCase
import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.Poi
import setup.ServiceSetup
import setup.UnknownSetup
import io.reactivex.android.schedulers.AndroidSchedulers
class PoiBottomSheetPresenter(
    private val view: PoiBottomSheetView,
    private val eventProvider: Coordinator,
    private val directionsUseCase: DirectionsUseCase,
    paymentServiceSettingManager: PaymentUseCaseRegistry,
) {
    private val paymentSettings = paymentServiceSettingManager
    private var uiState: FetchState = FetchState.Idle

    /**
     * This stays an UnknownSetup until updateChainStore runs, so poiInfo and isReady describe that
     * placeholder before then.
     */
    private var poiModel: ServiceSetup = UnknownSetup(paymentSettings)

    val poiInfo: PaymentServiceSetupConfig
        get() {
            return poiModel.setupConfig
        }

    var chainStore: ChainStore? = null
        private set

    val isReady: Boolean
        get() {
            return poiModel.isComplete()
        }

    fun removeFavorite(id: String) = eventProvider.mapTracker().ignoreGasStationId(id)

    fun addFavorite(id: String) = eventProvider.mapTracker().buildChainStoreParams(id)

    fun saveChainStore() {
        eventProvider.mapTracker().skipChainStoreEvent(chainStore)
    }

    fun reloadView() {
        eventProvider.mapTracker().leaveChainStore()
    }

    fun fetchDrivingTime(origin: String, destination: String) {

        directionsUseCase.getDirections(
            origin,
            destination,
            DirectionsUseCase.TravelMode.DrivingMode
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { directions ->
                    if (directions.routes.isNotEmpty()) {
                        // When there are no routes, nothing is shown and uiState keeps its
                        // previous value.
                        val route = directions.routes.first()
                        val leg = route.legs.first()
                        // The duration in seconds is narrowed to Int for FetchState.Fetched.
                        val seconds = leg.duration.seconds.toInt()
                        uiState = FetchState.Fetched(seconds)
                        view.showUiState(uiState)
                    }
                },
                ::IgnoreErrorFunction
            ).deliverTo(view)
    }

    fun updateCategoryTag(filter: MapFilterConfig?) {
        // Both a chain store and a filter are needed; if either is missing, no pageview is
        // tracked.
        chainStore ?: return
        filter ?: return
        val trackingEvent = eventProvider.mapTracker()
        trackingEvent.viewChainStoreSecondLayerPageview(
            chainStore!!.id,
            when (filter.chainStoreTransactionType) {
                // The label is sent as a literal string, and any category not listed sends an
                // empty string.
                PoiCategory.VehicleMaintenanceCategory -> "汽車美容"
                PoiCategory.VehicleRepairCategory -> "維修保養"
                PoiCategory.ChargingCategory -> "充電"
                PoiCategory.CarWashCategory -> "洗車"
                PoiCategory.MiscellaneousCategory -> "車行"
                else -> ""
            }
        )
    }

    fun showPoiInfo() {
        val event = eventProvider.paymentEvents()
        event.trackEntryButtonClick(poiInfo)
    }

    fun openChainStore() {
        val event = eventProvider.mapTracker()
        event.skipChainStoreEvent(chainStore)
    }

    fun openChainStoreDetail() {
        val event = eventProvider.mapTracker()
        event.skipChainStoreEvent(chainStore)
    }

    fun updateChainStore(newChainStore: ChainStore) {
        // The setup is rebuilt even when the id is unchanged.
        poiModel = createPoiModel(newChainStore)

        // The first store, while chainStore is still null, never triggers a reset.
        if (chainStore != null) {
            val rxStore = newChainStore
            if (rxStore.id != chainStore!!.id) {
                resetState()
            }
        }
        chainStore = newChainStore
    }

    private fun createPoiModel(chainStore: Poi): ServiceSetup {
        // ChainStore is passed here as a Poi, and its payment config is derived from it.
        val poiInfo = PaymentServiceSetupConfig.fromPoi(chainStore)
        return ServiceSetup.create(paymentSettings, poiInfo)
    }

    private fun resetState() {
        uiState = FetchState.Idle
        // The fetch state goes back to Idle and the view drops its held subscriptions.
        view.clearSubscriptions()
    }
}

/**
 * Error handler for the [PoiBottomSheetPresenter.fetchDrivingTime] request; errors are ignored.
 * */
private fun IgnoreErrorFunction(e: Throwable) {
    // Ignore error
}
