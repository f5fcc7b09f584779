/*
 * Returns the current profile, throwing UnCheckLoginException when the service holds none.
 */
package app.facade

import app.api2.AutopassService
import com.cylemex.autopass.domain.exception.UnCheckLoginException

class CurrentUserUseCase(private val repository: AutopassService) {
	fun getCurrentUser() = repository.getCurrentProfile() ?: throw UnCheckLoginException
}
