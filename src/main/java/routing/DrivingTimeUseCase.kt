package routing

import app.payment.DirectionsUseCase
import com.cylemex.autopass.domain.model.google.Directions
import io.reactivex.Single

/**
 * Driving directions to a place on a card, and when the card last recorded a space report (the
 * report's gate lets one through a minute).
 */
class DrivingTimeUseCase(private val directionsUseCase: DirectionsUseCase) {
    private var lastUpdated = 0L

    fun lastUpdatedAt(): Long = lastUpdated

    fun markUpdated() {
        lastUpdated = System.currentTimeMillis()
    }

    fun fetchDirections(origin: String, destination: String, mode: DirectionsUseCase.TravelMode): Single<Directions> =
        directionsUseCase.getDirections(origin, destination, mode)
}
