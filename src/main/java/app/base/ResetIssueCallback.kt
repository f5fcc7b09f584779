/*
 * Ignores the dialog and opens customer service with the DEFAULT issue, without logging any
 * contact event first.
 */
package app.base

import actiondialog.ActionDialog
import com.cylemex.autopass.domain.model.CustomerServiceIssue

class ResetIssueCallback(private val activity: BaseActivity):(ActionDialog)->Unit {
    override fun invoke(dialog: ActionDialog): Unit = with(activity) {
        openCustomerService(CustomerServiceIssue.DEFAULT)
    }
}
