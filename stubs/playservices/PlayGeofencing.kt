/*
 * Stand-in for what Google Play services' geofencing does when the device crosses or dwells in a
 * fence (nothing does it off a device): `fire` sends the PendingIntent a registered fence was added
 * with (stubs.maps.LocalLocationService keeps them), with the extras Play services puts in it
 * (transition, the triggering fences), so GeofencingEvent.fromIntent reads it as it reads Play's.
 */
package stubs.playservices

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import stubs.maps.LocalLocationService

object PlayGeofencing {
    /** The device makes [transition] (Geofence.GEOFENCE_TRANSITION_*) in the registered fences [ids]. */
    fun fire(context: Context, transition: Int, vararg ids: String) {
        val hits = ids.mapNotNull { LocalLocationService.geofences[it] }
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
}
