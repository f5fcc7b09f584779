package releasenote

import app.base.BaseView

/** The release-note (pop-up board) screen. */
interface ReleaseNoteView : BaseView
