package app.facade

import app.api2.AutopassService
import com.cylemex.autopass.domain.exception.UnCheckLoginException

class AccountInteractor(private val repository: AutopassService) {
	/**
	 * Throws UnCheckLoginException instead of returning null when no profile is stored.
	 */
	fun getMe()= repository.getCurrentProfile() ?: throw UnCheckLoginException
	/**
	 * The profile returned by login is stored through setProfile.
	 */
	fun updateAccountSetting(displayName: String, email: String) = repository.login(displayName, email).doOnSuccess {
        repository.setProfile(it)
    }.ignoreElement()
}
