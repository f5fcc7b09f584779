/*
 * Shared do-nothing handler for info dialogs; it does not call dismiss itself.
 */
package app.base

import actiondialog.InfoDialog

object IgnoreDialogCallback:(InfoDialog)->Unit {
    override fun invoke(dialog: InfoDialog) = Unit
}
