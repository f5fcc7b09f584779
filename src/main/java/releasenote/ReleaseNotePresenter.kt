package releasenote

import app.base.MapActionPresenter
import org.koin.core.component.inject
import repository.AppRepository

/** Remembers which version's release note was shown; the board's action runs through the base. */
class ReleaseNotePresenter(override val view: ReleaseNoteView) : MapActionPresenter(view) {

    private val repository: AppRepository by inject()

    fun setVersion(version: String) = repository.setLastReleaseNoteVersion(version)
}
