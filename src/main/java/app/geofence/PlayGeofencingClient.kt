/*
 * Implements GeofencingClient on the Play services geofencing API. Removal and registration share
 * one lazily built broadcast PendingIntent aimed at GeofenceBroadcastReceiver. Removing by that
 * intent therefore clears every fence added with it. Registration needs location permission and
 * builds one circular, dwell-only fence per station.
 */
package app.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import logging.Logger
import app.permission.hasLocationPermission
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.notification.GeofenceBroadcastReceiver

internal class PlayGeofencingClient(val context: Context) : GeofencingClient {

    /**
     * Both are lazy, so nothing touches Play services until the first remove or add call.
     */
    private val geofencingClient by lazy { LocationServices.getGeofencingClient(context) }
    private val pendingIntent by lazy { buildPendingIntent() }

    private fun buildPendingIntent(): PendingIntent {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java).apply {
            setPackage(context.packageName)
            action = "com.cylemex.autopass.action.ACTION_GEOFENCE_EVENT"
        }
        // Request code 0 with FLAG_UPDATE_CURRENT targets the same broadcast every time, which
        // keeps removal and registration matched.
        return PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlags())
    }

    private fun pendingIntentFlags(): Int {
        // From Android 12 a mutability flag is required. Mutable lets location services fill in
        // the event data that GeofencingEvent.fromIntent reads.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    override fun removeGeofences(gasStations: List<GasStation>, onComplete: () -> Unit) {
        // The station list is not used here. onComplete runs whether the removal succeeded or
        // failed.
        geofencingClient.removeGeofences(pendingIntent).addOnCompleteListener { onComplete() }
    }

    @SuppressLint("MissingPermission")
    override fun addGeofences(gasStations: List<GasStation>) {
        if (!context.hasLocationPermission()) {
            Logger.info("setting up geofence require location permission")
            return
        }
        // Each fence takes the station id as its request ID, which GeofenceHandler looks up in its
        // cache. Each has a 1,000 metre radius.
        val geofences = gasStations.map { gasStation ->
            Geofence.Builder()
                .setRequestId(gasStation.id)
                .setCircularRegion(gasStation.lat, gasStation.lng, 1_000f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                // dwell at the POI for 20 seconds
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL)
                .setLoiteringDelay(20 * 1_000)
                .build()
        }

        val geofenceRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER or GeofencingRequest.INITIAL_TRIGGER_DWELL)
            .addGeofences(geofences)
            .build()

        geofencingClient
            .addGeofences(geofenceRequest, pendingIntent)
            .addOnSuccessListener {
                Logger.info("register new geofences successfully")
            }
            .addOnFailureListener { exception ->
                Logger.error(exception, "register new geofences failed")
                // 1004: the geofence request lacks the required location permission
                if ((exception as? ApiException)?.statusCode == 1004) {
                    Logger.info("register new geofences requires background location permission")
                }
            }
    }
}
