/*
 * Geofence registration contract; removal reports completion through a callback.
 */
package app.geofence

import com.cylemex.autopass.domain.model.poi.GasStation

internal interface GeofencingClient {
    fun removeGeofences(gasStations: List<GasStation>, onComplete: () -> Unit)
    fun addGeofences(gasStations: List<GasStation>)
}
