/*
 * Logs a contact event on LineChannel with the given page source, then calls
 * openLineCustomerService; the dialog argument is not used.
 */
package app.base

import actiondialog.ActionDialog
import analytics.LoginEventTracker.ContactChannel
import analytics.LoginEventTracker.LoginPageSource

class CancelIssueCallback(
    private val activity: BaseActivity,
    private val source: LoginPageSource
):(ActionDialog)->Unit {
    override fun invoke(dialog: ActionDialog) = with(activity) {
        viewState.sendContactService(ContactChannel.LineChannel,source)
        openLineCustomerService()
    }
}
