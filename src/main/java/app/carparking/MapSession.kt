/*
 * Starts every car session on MapScreen, whatever intent launched it.
 */
package app.carparking

import android.content.Intent
import androidx.car.app.Screen
import androidx.car.app.Session

class MapSession : Session() {
    override fun onCreateScreen(intent: Intent): Screen {
        return MapScreen(carContext)
    }
}
