/*
 * Stand-in for Google Play services' location service (fused location and geofencing), which does
 * not exist under Robolectric. The device's position is the setting `app.location` ("lat,lng", a
 * system property, read at each request); without it the device knows no location. Location
 * requests are answered once with that position on the caller's looper; geofences are kept in
 * [geofences] by request id.
 */
package stubs.maps

import android.app.PendingIntent
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks

object LocalLocationService {
    /** The fences added, by request id, with the intent that reports them. */
    val geofences = mutableMapOf<String, Pair<Geofence, PendingIntent>>()

    /** The device's position from the `app.location` setting, or null when none is set. */
    fun location(): Location? {
        val (lat, lng) = System.getProperty("app.location")?.split(",")?.map { it.trim().toDouble() } ?: return null
        return Location("fused").apply {
            latitude = lat
            longitude = lng
            accuracy = 10f
            time = System.currentTimeMillis()
        }
    }

    val fused: FusedLocationProviderClient = proxy(FusedLocationProviderClient::class.java) { m, a ->
        when (m.name) {
            "getLastLocation", "getCurrentLocation" -> Tasks.forResult(location())
            "requestLocationUpdates" -> {
                val callback = a.firstOrNull { it is LocationCallback } as LocationCallback?
                val looper = a.firstOrNull { it is Looper } as Looper? ?: Looper.getMainLooper()
                val location = location()
                if (callback != null && location != null) {
                    Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(location))) }
                }
                Tasks.forResult<Void>(null)
            }
            "getApiKey" -> null
            else -> Tasks.forResult<Void>(null)
        }
    }

    val geofencing: GeofencingClient = proxy(GeofencingClient::class.java) { m, a ->
        when {
            m.name == "addGeofences" -> {
                val request = a[0] as GeofencingRequest
                request.geofences.forEach { geofences[it.requestId] = it to (a[1] as PendingIntent) }
                Tasks.forResult<Void>(null)
            }
            m.name == "removeGeofences" && a[0] is PendingIntent -> {
                geofences.values.removeAll { it.second == a[0] }
                Tasks.forResult<Void>(null)
            }
            m.name == "removeGeofences" -> {
                (a[0] as List<*>).forEach { geofences.remove(it) }
                Tasks.forResult<Void>(null)
            }
            else -> null
        }
    }
}
