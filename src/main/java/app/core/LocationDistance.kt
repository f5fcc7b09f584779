/*
 * Computes the distance in metres between two positions with Android's Location.distanceBetween,
 * which writes its result into the first element of the array passed to it.
 */
package app.core

import android.location.Location
import app.payment.DistanceCalculator
import com.cylemex.autopass.domain.model.map.Position

class LocationDistance : DistanceCalculator {
    override fun distanceBetween(position1: Position, position2: Position): Float {
        val results = floatArrayOf(0f) // using an array to hold the output
        Location.distanceBetween(
            position1.lat,
            position1.lng,
            position2.lat,
            position2.lng,
            results
        )
        return results[0]
    }
}
