// Stand-in for play-services-location's LocationServices entry point, whose clients talk to Google Play
// services (none under Robolectric). It hands out the clients the app asks for, backed by
// stubs.maps.LocalLocationService: a fused location client whose position is the setting
// `app.location` ("lat,lng", a system property; none = no known location), and a geofencing client
// that keeps the fences it is given.
package com.google.android.gms.location

import android.content.Context
import stubs.maps.LocalLocationService

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = LocalLocationService.fused

    @JvmStatic
    fun getGeofencingClient(context: Context): GeofencingClient = LocalLocationService.geofencing
}
