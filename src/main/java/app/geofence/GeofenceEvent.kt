/*
 * Turns a geofence broadcast Intent into Ignored or into a Result holding the transition kind and
 * the triggering request IDs. GeofenceHandler then resolves that Result into an action.
 */
package app.geofence

import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

internal sealed class GeofenceEvent {
    object Ignored : GeofenceEvent()

    data class Result(
        val transition: GeofenceTransition,
        val ids: List<String>
    ) : GeofenceEvent()

    companion object Parser {

        fun fromIntent(intent: Intent): GeofenceEvent {
            // Both a null event and an event with an error become Ignored, so a Result never
            // carries an error.
            val event = GeofencingEvent.fromIntent(intent)
                ?: return Ignored

            if (event.hasError()) {
                return Ignored
            }

            val transition = when (event.geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> GeofenceTransition.ENTER
                Geofence.GEOFENCE_TRANSITION_EXIT -> GeofenceTransition.EXIT
                Geofence.GEOFENCE_TRANSITION_DWELL -> GeofenceTransition.DWELL
                else -> GeofenceTransition.UNKNOWN
            }

            // A null triggering list becomes an empty ids list, and the handler skips an empty
            // list.
            val ids = event.triggeringGeofences
                .orEmpty()
                .map { it.requestId }

            return Result(transition, ids)
        }
    }
}
