/*
 * Ignores the locations it receives and removes itself from the given fused client after the first
 * result, so a continuous request delivers one update.
 */
package app.map2

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class SingleLocationCallback(
    private val fusedLocationProvider: FusedLocationProviderClient
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)

        // Stop receiving updates after the first result
        fusedLocationProvider.removeLocationUpdates(this)
    }
}
