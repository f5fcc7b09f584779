package app.core

import app.api2.UserRepository

class SettingsInitializer(
    private val repository: UserRepository,
) {

    /**
     * Only when no installed version is stored and a last-launch version exists is that version
     * stored as the installed one.
     */
    fun migrate() {
        if (repository.userInstalledVersion.isNotEmpty())
            return

        val lastVersion = repository.lastVersion
        if (lastVersion.isEmpty())
            return

        repository.setUserInstalledVersion(lastVersion)
    }
}
