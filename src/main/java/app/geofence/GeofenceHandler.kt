/*
 * Decides whether a geofence event should lead to handling a gas station, and re-registers the
 * fenced stations. handleEvent runs each event through resolve and reports the action to the
 * callback. refresh fetches stations, stores them by ID in the use case's shared cache, then
 * replaces the registered fences. resolve only finds stations in that cache, so a station can be
 * handled only after refresh has cached it.
 */
package app.geofence

import app.geofence.GeofenceAction.Skip
import app.geofence.GeofenceEvent.Ignored
import app.geofence.GeofenceEvent.Result
import logging.Logger
import app.payment.Clock
import app.payment.GasStationUseCase
import com.cylemex.autopass.domain.model.poi.GasStation

internal class GeofenceHandler(
    private val geofencingClient: GeofencingClient,
    private val fenceUseCase: GasStationUseCase,
    private val currentTimeProvider: Clock
) {

    interface Callback {
        fun onResult(action: GeofenceAction)
    }

    private fun resolve(geofenceEvent: GeofenceEvent): GeofenceAction {
        val (transition, ids) = when (geofenceEvent) {
            is Ignored -> return Skip
            is Result -> geofenceEvent.transition to geofenceEvent.ids
        }

        if (transition != GeofenceTransition.DWELL) return Skip

        // Only the first ID is used, so ids ["a","b"] resolves on "a" alone. An empty list gives
        // an empty ID, which skips.
        val triggeringId = ids.firstOrNull().orEmpty()
        if (triggeringId.isEmpty()) return Skip
        if (fenceUseCase.isRecentlyFetched(currentTimeProvider.now())) return Skip
        if (fenceUseCase.getSelectedRegion() == triggeringId) return Skip
        if (fenceUseCase.isPoiOverVisited(triggeringId)) return Skip

        val gasStation = fenceUseCase.getGasStationCache()[triggeringId] ?: return Skip
        return GeofenceAction.Handle(gasStation)
    }

    fun handleEvent(geofenceEvent: GeofenceEvent, callback: Callback) {
        Logger.info("handleGeofenceEvent geofenceEvent=$geofenceEvent")
        callback.onResult(resolve(geofenceEvent))
    }

    fun refresh() {
        registerGasStations(fenceUseCase.getGasStations())
    }
    private fun registerGasStations(gasStations: List<GasStation>) {
        gasStations.forEach { station ->
            fenceUseCase.getGasStationCache()[station.id] = station
        }
        // Adding runs in the removal's completion callback, so the new fences replace the old ones
        // instead of racing the removal.
        geofencingClient.removeGeofences(gasStations) {
            geofencingClient.addGeofences(fenceUseCase.sortByDistance(gasStations))
        }
    }
}
