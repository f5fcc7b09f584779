/*
 * Presents a parking lot's bottom sheet: it keeps the selected lot, a payment setup built from it
 * and the last driving-time result, and forwards user actions to the map and payment trackers.
 * Before setParkingLot, routeRequest uses an UnknownSetup config and viewParkingCardSecondLayer
 * does nothing. fetchDrivingTime updates the state on the main thread and pushes it to the view,
 * while reportRealtimeSpace marks the use case updated, which isDrivingTimeStale later reads.
 */
package app.parking2

import app.api.FetchState
import app.base.ResourceProvider
import app.base.deliverTo
import app.payment.DirectionsUseCase
import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import setup.ServiceSetup
import setup.UnknownSetup
import routing.DrivingTimeUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import tracking.Coordinator
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import java.util.concurrent.TimeUnit

class ParkingDrivingPresenter(
    private val view: DrivingTimeView,
    private val eventProvider: Coordinator,
    private val useCase: DrivingTimeUseCase,
    private val paymentServiceSettingManager: PaymentUseCaseRegistry,
    private val resourceService: ResourceProvider
) {
    var parkingLot: ParkingLot? = null
        private set

    /**
     * Starts Idle; becomes Fetched only after a successful fetch with at least one route, and
     * returns to Idle when the lot changes.
     */
    private var drivingTime: FetchState = FetchState.Idle

    /**
     * Replaced on every setParkingLot call; until the first one, an UnknownSetup backs
     * routeRequest and hasPendingRoute.
     */
    private var fetcher: ServiceSetup =
        UnknownSetup(paymentServiceSettingManager)

    fun getDrivingTimeState(): FetchState = drivingTime

    val routeRequest: PaymentServiceSetupConfig
        get() = fetcher.setupConfig

    val viewContract: DrivingTimeView
        get() = view

    private fun resetDrivingTime() {
        drivingTime = FetchState.Idle
        view.clearSubscriptions()
    }

    private fun createFetcher(poi: Poi): ServiceSetup {
        val context = PaymentServiceSetupConfig.fromPoi(poi)
        return ServiceSetup.create(paymentServiceSettingManager, context)
    }

    fun startObserving() {
        eventProvider.mapTracker.clickPartnerTutorialClose(parkingLot)
    }

    fun stopObserving() {
        eventProvider.mapTracker.viewPartnerTutorialPageview(parkingLot)
    }

    /**
     * Driving time resets only when replacing a lot with a different id: setting lot A then B
     * clears it, A then A keeps it, and the first lot never triggers a reset.
     */
    fun setParkingLot(newParkingLot: ParkingLot) {
        fetcher = createFetcher(newParkingLot)
        parkingLot?.let { current ->
            if (newParkingLot.id != current.id) {
                resetDrivingTime()
            }
        }
        parkingLot = newParkingLot
    }

    fun isDrivingTimeStale(): Boolean {
        // Stale once the last report is over 60,000 ms old (or none was made); one 61 s ago gives
        // true.
        return System.currentTimeMillis() - useCase.lastUpdatedAt() > TimeUnit.MINUTES.toMillis(1)
    }

    fun fetchDrivingTime(origin: String, destination: String) {
        // Only the first leg of the first route is used, e.g. a leg of 754 s gives Fetched(754);
        // an empty route list leaves the state unchanged.
        val disposable = useCase.fetchDirections(origin, destination, DirectionsUseCase.TravelMode.DrivingMode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ directions ->
                if (directions.routes.isNotEmpty()) {
                    val seconds =
                        directions.routes.first().legs.first().duration.seconds.toInt()
                    drivingTime = FetchState.Fetched(seconds)
                    view.showDrivingTime(drivingTime)
                }
            }, {
                // ignore errors
            })
        // The subscription is passed to the view via deliverTo rather than kept here.
        disposable.deliverTo(view)
    }

    fun hasPendingRoute(): Boolean = fetcher.isComplete()

    fun editParkingInfo(id: String) {
        eventProvider.mapTracker.clickParkingEditInfo(id)
    }

    /**
     * Takes the driving-time state as an argument, which shadows the drivingTime field.
     */
    fun navigateToParking(id: String, drivingTime: FetchState) {
        eventProvider.mapTracker.clickParkingNavigation(id, drivingTime)
    }

    fun rateReport(id: String) {
        eventProvider.mapTracker.clickRateReport(id)
    }

    fun reportTotalSpace(id: String) {
        eventProvider.mapTracker.clickTotalSpaceReport(id)
    }

    fun showParkingCard(id: String) {
        eventProvider.mapTracker.clickParkingCard(id)
    }

    fun showParkingBroadcast() {
        eventProvider.mapTracker.clickParkingBroadcast()
    }

    fun leaveParkingLot() {
        eventProvider.mapTracker.leaveParkingLot()
    }

    fun viewParkingCardSecondLayer() {
        parkingLot?.let { lot ->
            eventProvider.mapTracker.viewParkingCardSecondLayerPageview(lot.id())
        }
    }

    fun viewStreetView(id: String) {
        eventProvider.mapTracker.clickStreetView(id)
    }

    fun requestRoute() {
        eventProvider.paymentEvents().trackEntryButtonClick(routeRequest)
    }

    fun reportRealtimeSpaceFailed(reason: String) {
        eventProvider.mapTracker.reportRealtimeSpaceFailed(reason)
    }

    fun reportRealtimeSpace(id: String) {
        // Recording the update resets the clock that isDrivingTimeStale measures against.
        useCase.markUpdated()
        eventProvider.mapTracker.clickRealtimeSpaceReport(id)
    }
}
