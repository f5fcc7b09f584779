package location

import android.graphics.Point

/**
 * A view that tells where it is on the screen.
 */
interface LocationOnScreenProvider {
    val locationOnScreen: Point
}
