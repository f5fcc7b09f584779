package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens Google Maps directions to a coordinate with the given travel mode (driving, walking, ...).
 */
object GpsUtils {
    fun openMapApp(context: Context, lat: Double, lng: Double, mode: String) {
        val uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$lng&travelmode=$mode")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
