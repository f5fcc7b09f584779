/*
 * Requests directions only for user-scope sessions, passing the TravelMode's string value; any
 * other scope gets an empty result without a repository call.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.google.Directions
import io.reactivex.Single

class DirectionsUseCase(
    private val repository: AutopassService,
    private val authUseCase: AuthUseCase
) {
    fun getDirections(origin: String, destination: String, mode: TravelMode): Single<Directions> {
        return if (authUseCase.isUserScope()) {
            repository.getDirections(origin, destination, mode.value)
        } else {
            // Non-user scopes get Directions with an empty list instead of an error, so
            // subscribers still succeed.
            Single.just(Directions(emptyList()))
        }
    }

    /**
     * Sealed class representing different travel modes
     */
    sealed class TravelMode(val value: String) {
        object DrivingMode : TravelMode("driving")
        object WalkingMode : TravelMode("walking")
    }
}
