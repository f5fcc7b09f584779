package app.payment

import app.api2.AutopassService
import io.reactivex.Completable

class UserSetupUseCase(
    private val userRepository: AutopassService
) {
    /**
     * Returns the service's logout Completable unchanged.
     */
    fun getUserSetupCompletable(): Completable = userRepository.logout()
}
