package app.payment

import repository.AppRepository
import io.reactivex.Completable

class UserSetupUseCase(
    private val userRepository: AppRepository
) {
    /** Completes when the backend can be reached (the check before answering a payment request). */
    fun getUserSetupCompletable(): Completable = userRepository.ping()
}
