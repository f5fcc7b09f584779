/*
 * Stand-in for Play services' geofencing service (com.google.android.gms.location.GeofencingClient as
 * LocationServices.getGeofencingClient hands it out), which does not exist off a device: it keeps the
 * fences the app registers with their PendingIntents, and `fire` sends a fence's PendingIntent with the
 * extras Play services puts in it (transition, the triggering fences), so GeofencingEvent.fromIntent
 * reads it as it reads Play's. Tests hand it to the app through a Robolectric shadow of LocationServices.
 */
package stubs.playservices

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object PlayGeofencing : GeofencingClient {
    /** The registered fences by request id, each with the PendingIntent it fires. */
    val fences = linkedMapOf<String, Pair<Geofence, PendingIntent>>()

    override fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void> = synchronized(this) {
        request.geofences.forEach { fences[it.requestId] = it to pendingIntent }
        Tasks.forResult(null)
    }

    override fun removeGeofences(pendingIntent: PendingIntent): Task<Void> = synchronized(this) {
        fences.values.removeAll { it.second == pendingIntent }
        Tasks.forResult(null)
    }

    override fun removeGeofences(requestIds: List<String>): Task<Void> = synchronized(this) {
        requestIds.forEach { fences.remove(it) }
        Tasks.forResult(null)
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException()

    /** The device makes [transition] (Geofence.GEOFENCE_TRANSITION_*) in the registered fences [ids]. */
    fun fire(context: Context, transition: Int, vararg ids: String) {
        val hits = synchronized(this) { ids.mapNotNull { fences[it] } }
        hits.groupBy({ it.second }, { it.first }).forEach { (pendingIntent, geofences) ->
            val list = ArrayList(geofences.map { geofence ->
                val parcel = Parcel.obtain()
                (geofence as Parcelable).writeToParcel(parcel, 0)
                parcel.marshall().also { parcel.recycle() }
            })
            pendingIntent.send(context, 0, Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list))
        }
    }

    fun reset() = synchronized(this) { fences.clear() }
}
