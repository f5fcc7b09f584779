/*
 * Drives a gas station bottom sheet: it holds the station being shown, a ServiceSetup built from
 * that station's payment config, and the driving-time fetch state. onGasStationChanged is the
 * entry point that fills these fields, so methods that read the station do nothing or pass null
 * until it has been called. Most user actions are only forwarded as tracking events through
 * eventProvider. The default-fuel update and the directions request run on the use case, are
 * observed on the Android main thread, and are bound to the view.
 */
package app.gasstation.presenter

import tracking.Coordinator
import app.api.FetchState
import app.base.ResourceProvider
import app.base.deliverTo as bind
import app.payment.DirectionsUseCase
import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Poi
import setup.ServiceSetup
import setup.UnknownSetup
import app.payment.GasStationUseCase
import io.reactivex.android.schedulers.AndroidSchedulers

class GasStationPresenter(
    private val view: GasStationView,
    private val eventProvider: Coordinator,
    private val useCase: GasStationUseCase,
    private val paymentServiceSettingManager: PaymentUseCaseRegistry,
    private val resourceService: ResourceProvider,
) {
    /**
     * Stays an UnknownSetup until the first onGasStationChanged replaces it.
     */
    private var stationPresenter: ServiceSetup = UnknownSetup(paymentServiceSettingManager)
    private var gasStation: GasStation? = null
    /**
     * Set to Fetched by fetchDrivingTime and put back to Idle by resetState when the station id
     * changes.
     */
    private var state: FetchState = FetchState.Idle

    fun getStationInfo(): PaymentServiceSetupConfig {
        return stationPresenter.setupConfig
    }

    fun getGasStation(): GasStation? {
        return gasStation
    }

    fun onGasStationChanged(newGasStation: GasStation) {
        // The setup is rebuilt on every call, even when the id is unchanged.
        stationPresenter = isPoiShown(newGasStation)
        // The first station (gasStation still null) never resets; A then A keeps the state, while
        // A then B resets it.
        if (gasStation != null && newGasStation.id != gasStation?.id) {
            resetState()
        }
        // Assigned only after the comparison, so the check above sees the previous station's id.
        gasStation = newGasStation
    }

    fun getCurrencyCode() = useCase.getPromotionUrl()

    fun getDefaultGasoline(): Gasoline {
        return useCase.getDefaultGasoline()
    }

    fun openStationCheckIn() {

        // No event is sent while no station is set.
        gasStation?.let { station ->
            eventProvider
                .events().viewGasStationSecondLayerPageview(station.id())
        }

    }

    fun shareGasStation() {

        // Passes the nullable gasStation as is, so this can send null.
        eventProvider
            .events().clickPartnerTutorialClose(gasStation)

    }

    fun openGasStationDetails() {

        eventProvider
            .events().viewPartnerTutorialPageview(gasStation)

    }

    fun deleteStation(id: String) {

        eventProvider
            .events().clickGasStationStreetView(id)

    }

    fun openPriceList() {

        eventProvider
            .events().leaveGasStation()


    }

    fun showStation(id: String) {


        eventProvider
            .events().shareGasStationSecondLayer(id)

    }

    fun isExpanded(): Boolean = useCase.isExpanded()

    fun setExpanded(expanded: Boolean) = useCase.setExpanded(expanded)

    fun reportGasStation(id: String) {

        eventProvider
            .events().clickGasStationNavigation(id)

    }

    fun openRoute() {

        eventProvider
            .events().clickGasStationSecondLayerPhone()

    }

    /**
     * Delegates to whichever setup the last onGasStationChanged built.
     */
    fun isSetupComplete(): Boolean = stationPresenter.isComplete()

    fun handleBackPress() {
        gasStation?.let { station ->

            eventProvider
                .events()
                .clickGasStationChangeDefaultFuel(station.id)
        }
    }

    fun updateMapMarker() {

        // Sends the config of the current setup, which is UnknownSetup's config before any station
        // is set.
        eventProvider
            .paymentEvents().trackEntryButtonClick(getStationInfo())

    }

    fun updateDefaultGasoline(gasType: Gasoline) {
        // The view shows the new fuel before the save runs, and both result callbacks are empty,
        // so a failed save leaves the view unchanged.
        view.showDefaultGasoline(gasType)
        useCase.updateDefaultGasoline(gasType.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
            .bind(view)

        // The event is sent right away, without waiting for the save.
        eventProvider
            .events().clickDefaultFuelDialog(gasType.value)
    }

    fun fetchDrivingTime(
        origin: String,
        destination: String
    ) {

        // Results are observed on the main thread so the view calls below run there; errors are
        // ignored.
        useCase.getDirections(origin, destination, DirectionsUseCase.TravelMode.DrivingMode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ directions ->
                if (directions.routes.isNotEmpty()) {
                    val leg = directions.routes.first().legs.first()
                    val drivingTimeInSeconds = leg.duration.seconds
                    // The first leg's duration in seconds becomes the state, e.g. 900 seconds
                    // gives Fetched(900).
                    state =
                        FetchState.Fetched(drivingTimeInSeconds.toInt())
                    view.showState(state)
                }
            }, {})
            .bind(view)
    }

    /**
     * Called only from onGasStationChanged when the station id changes.
     */
    private fun resetState() {
        state = FetchState.Idle
        view.clearSubscriptions()
    }

    /**
     * Builds a new ServiceSetup from the payment config derived from the given poi.
     */
    private fun isPoiShown(poi: Poi): ServiceSetup {
        return ServiceSetup.create(
            paymentServiceSettingManager,
            PaymentServiceSetupConfig.fromPoi(poi)
        )
    }
}
