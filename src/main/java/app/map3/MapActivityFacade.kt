/*
 * Wraps the static calls of MapActivity so that callers can check whether it is active and start
 * it.
 */
package app.map3

import android.content.Context
import com.cylemex.autopass.page.maps.MapActivity

object MapActivityFacade {
    fun isAvailable(): Boolean {
        return MapActivity.isActive()
    }

    fun open(context: Context) {
        MapActivity.start(context)
    }
}
