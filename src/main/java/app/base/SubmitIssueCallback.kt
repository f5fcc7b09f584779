/*
 * Logs a contact event on EmailChannel with the given page source, then opens customer service
 * with the DEFAULT issue; the dialog argument goes unused, and the logging always comes before the
 * screen opens.
 */
package app.base

import actiondialog.ActionDialog
import analytics.LoginEventTracker.ContactChannel
import analytics.LoginEventTracker.LoginPageSource
import com.cylemex.autopass.domain.model.CustomerServiceIssue

class SubmitIssueCallback(
    private val activity: BaseActivity,
    private val source: LoginPageSource
):(ActionDialog)->Unit{
    override fun invoke(dialog: ActionDialog) = with(activity) {
        viewState.sendContactService(ContactChannel.EmailChannel,source)
        openCustomerService(CustomerServiceIssue.DEFAULT)
    }
}
