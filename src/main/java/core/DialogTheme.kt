package core

import com.cylemex.autopass.R

/** The theme of the app's own dialogs. */
object DialogTheme {
    val DEFAULT = R.style.DialogTheme
}

/** The colours the app's dialogs fall back to. */
object ColorRes {
    val DEFAULT_TEXT = R.color.textColorPrimary
}
