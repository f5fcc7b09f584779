package routing

import app.payment.DirectionsUseCase
import com.cylemex.autopass.domain.model.google.Directions
import io.reactivex.Single

/**
 * Driving directions to a place on a card, and when they were last fetched.
 */
class DrivingTimeUseCase(private val directionsUseCase: DirectionsUseCase) {
    private var lastUpdated = 0L

    fun lastUpdatedAt(): Long = lastUpdated

    fun fetchDirections(origin: String, destination: String, mode: DirectionsUseCase.TravelMode): Single<Directions> =
        directionsUseCase.getDirections(origin, destination, mode)
            .doOnSuccess { lastUpdated = System.currentTimeMillis() }
}
