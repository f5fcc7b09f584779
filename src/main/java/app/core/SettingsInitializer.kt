package app.core

import app.api2.UserRepository

class SettingsInitializer(
    private val repository: UserRepository,
) {

    /**
     * Only when email is empty and a country code exists is it stored through setPhoneNumber.
     */
    fun migrate() {
        if (repository.getEmail().isNotEmpty())
            return

        val country = repository.getCountryCode()
        if (country.isEmpty())
            return

        repository.setPhoneNumber(country)
    }
}
