/*
 * Loads gas stations and parking lots by id through PoiFacade2, caches each result by id, passes
 * it to the view, then calls a subclass hook. Each load is zipped with a 400 ms timer, so a result
 * never reaches the view sooner than that. Other methods forward coordinates or ids to
 * coordinator.mapTracker, and execute sends some actions to screens or view methods and passes the
 * rest to the superclass. Every subscription is bound to the view through bindView.
 */
package app.map

import android.location.Location
import app.base.MapActionPresenter
import app.facade.PoiFacade2
import app.map3.StreetViewViewModel as MapPosition
import app.util.attach as bindView
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.page.StreetViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import org.koin.core.component.inject
import java.util.HashMap
import java.util.concurrent.TimeUnit

abstract class PoiPresenter(view: PoiView) :
    MapActionPresenter(view) {
    private val poiView: PoiView = view
    /**
     * Subclasses supply this, and every view call in this class reads it.
     */
    abstract override val view: PoiView

    /**
     * Poi (Point of interst)
     */
    private val poiCache: MutableMap<String, Poi> = HashMap()
    /**
     * Resolved lazily through Koin on first access.
     */
    private val useCase: PoiFacade2 by inject()

    fun fetchGasStation(id: String, centeringMap: Boolean = false) {
        // zip emits only when both sources have emitted. If the station arrives after 100 ms, the
        // view gets it at 400 ms; if it takes 900 ms, at 900 ms. delay runs on RxJava's
        // computation scheduler, so the zipped result is moved back to the main thread.
        Single.zip(
            Single.just("")
                .delay(400, TimeUnit.MILLISECONDS),
            this.useCase
                .getGasStation(id)
                .observeOn(AndroidSchedulers.mainThread())
        ) { _: String, gasStation: GasStation -> gasStation }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { gasStation: GasStation? ->
                    poiCache[id] = gasStation!!
                    // The cache is written before any view call, then the view is updated, and the
                    // subclass hook runs last.
                    view.showSelectedGasStation(gasStation, centeringMap)

                    val me = this.useCase.getMe()

                    // The extra gas station call happens only when a user is returned and that
                    // user has no default gas type; a null user skips it.
                    if (me != null && ! me.hasDefaultGasType()) {
                        view.showGasStation(gasStation)
                    }

                    onGasStationLoaded(gasStation)
                },
                consumeGasStationError@{ error: Throwable ->
                    this.onError(error)
                    // On failure the cache, the view's station display and the hook are left
                    // untouched; only the error and progress are handled.
                    view.hideProgress4()
                    return@consumeGasStationError
                }
            )
            .bindView(view)
    }

    fun fetchParkingLot(id: String, keepCoordinator: Boolean = false) {
        Single.zip(
            Single.just("")
                .delay(400, TimeUnit.MILLISECONDS),
            this.useCase
                .getParkingLot(id)
                .observeOn(AndroidSchedulers.mainThread())
        ) { _: String, parkingLot: ParkingLot -> parkingLot }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { parkingLot: ParkingLot? ->
                    poiCache[id] = parkingLot!!
                    // keepCoordinator is forwarded unchanged to the view.
                    view.showParkingLot(parkingLot, keepCoordinator)

                    onParkingLotLoaded(parkingLot)
                },
                consumeParkingLotError@{ error: Throwable ->
                    this.onError(error)
                    view.hideProgress4()
                    return@consumeParkingLotError
                }
            )
            .bindView(view)
    }

    fun moveCamera(cameraPosition: Position) {
        this.coordinator
            .mapTracker
            .clickMapLocate(cameraPosition.lat, cameraPosition.lng)
    }

    fun animateCamera(cameraPosition: Position) {
        this.coordinator
            .mapTracker
            .showNoParkingLotInfoTip(cameraPosition.lat, cameraPosition.lng)
    }

    fun updateParkingLotStatus(parkingLotId: String, status: String) {
        this.coordinator
            .mapTracker
            .reportRealtimeSpaceDone(parkingLotId, status)
    }

    fun isFarAway(origin: Position, dist: Position): Boolean {
        // A one-element array is enough because only the distance, results[0], is read.
        val fetchDistanceResults = FloatArray(1) { 0.0f }
        Location.distanceBetween(
            origin.lat, origin.lng, dist.lat, dist.lng,
            fetchDistanceResults
        )

        // The distance is in meters and the check is strict: exactly 2000 m returns false, 2001 m
        // returns true.
        return fetchDistanceResults[0] > 2000
    }

    fun updateDefaultGas(gasType: Gasoline) {
        this.coordinator
            .mapTracker
            .clickDefaultFuelDialog(gasType.value)

        // The tracking call runs first, and both handlers here are empty, so a failed update gives
        // no feedback.
        this.useCase
            .updateUserInfo(gasType.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
            .bindView(view)
    }

    fun requireLogin(actionWrapper: ActionWrapper) {
        // The action is pushed to actionRouter before the login screen starts.
        this.actionRouter.pushAction(actionWrapper)
        MainActivity.start(context, MainActivity.Direction.LOGIN)
    }

    override fun execute(actionWrapper: ActionWrapper) {
        when (val action = actionWrapper.action) {
            is Action.LorriNiaView -> {
                StreetViewActivity.start(
                    context,
                    MapPosition(action.lat, action.lng, action.bearing, action.tilt, action.poiName)
                )
            }
            is Action.ChangeDefaultGas -> {
                view.showGasStation(action.gasStation)
            }
            is Action.ReportParkinglotInfo -> {
                view.showMessage(action.emailContext)
            }
            // AddParkinglot is matched by equality rather than `is`; any action not listed falls
            // through to the superclass.
            Action.AddParkinglot -> view.openFetchAddress()
            else -> super.execute(actionWrapper)

        }
    }

    protected abstract fun onGasStationLoaded(gasStation: GasStation)
    protected abstract fun onParkingLotLoaded(parkingLot: ParkingLot)

    fun cacheParkingLot(parkingLot: ParkingLot) {
        poiCache.put(parkingLot.id, parkingLot)
    }

    fun refreshTimestamp() {
        // Stores the current epoch time in milliseconds as the POI update time.
        this.useCase.setPoiUpdatedAt(System.currentTimeMillis())
    }

}
