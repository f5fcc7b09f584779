/*
 * Shows the sidebar again, moves to the next startup popup and dismisses the dialog, in that
 * order.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog

class SidebarRefreshDialogAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(dialog: InfoDialog) {
        activity.viewState.showSidebar()
        activity.viewState.showNextStartupPopup()
        dialog.dismiss()
    }
}
