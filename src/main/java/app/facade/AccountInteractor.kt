/*
 * Reads the current profile, throwing UnCheckLoginException when there is none, and updates
 * display name and email, exposing only the update's completion.
 */
package app.facade

import app.api2.AutopassService
import com.cylemex.autopass.domain.exception.UnCheckLoginException

class AccountInteractor(private val repository: AutopassService) {
	fun getMe()= repository.getCurrentProfile() ?: throw UnCheckLoginException
	/**
	 * The profile returned by updateUserInfo is stored through setMe.
	 */
	fun updateAccountSetting(displayName: String, email: String) = repository.updateUserInfo(displayName, email).doOnSuccess {
        repository.setMe(it)
    }.ignoreElement()
}
