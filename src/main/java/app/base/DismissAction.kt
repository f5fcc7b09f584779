/*
 * Dialog click handler that only dismisses the info dialog it receives.
 */
package app.base

import actiondialog.InfoDialog

object DismissAction:(InfoDialog)->Unit {
    override fun invoke(dialog: InfoDialog) {
        dialog.dismiss()
    }
}
