/*
 * Dialog action that first stores the captured comment through the view state's
 * updateParkingLotComment. It then opens customer service for the GROUP_ONSITE issue.
 */
package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog
import com.cylemex.autopass.domain.model.CustomerServiceIssue

internal class MapActivityServiceIssueAction(
    private val activity: MapActivity,
    private val comment: String,
) : (ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog) {
        activity.viewState.updateParkingLotComment(comment)
        activity.openCustomerService(CustomerServiceIssue.GROUP_ONSITE)
    }
}
