/*
 * Ignores the dialog it receives and opens the activity's help center.
 */
package app.base

import actiondialog.ActionDialog

class CloseReportCallback(private val activity: BaseActivity):(ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog): Unit = with(activity) {
        openHelpCenter()
    }
}
