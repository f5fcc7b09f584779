package app.facade

import repository.AppRepository

/**
 * The release-note version last shown to the user, kept by the app repository.
 */
class ReleaseNoteUseCase(private val repository: AppRepository) {
    var shownVersion: String
        get() = repository.lastReleaseNoteVersion
        set(value) = repository.setLastReleaseNoteVersion(value)
}
