/*
 * Fetches the Bootstrap and, on success, stores it with setBootstrap; a failed fetch stores
 * nothing.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.Bootstrap
import io.reactivex.Single

class BootstrapUseCase(private val userRepository: AutopassService) {

    fun fetchBootstrap(): Single<Bootstrap> {
        return userRepository.fetchBootstrap().doOnSuccess { userRepository.setBootstrap(it) }
    }
}
