/*
 * Moves to the next startup popup, then dismisses the current dialog.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog

class DismissStartupPopupAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(dialog: InfoDialog) {
        activity.viewState.showNextStartupPopup()
        dialog.dismiss()
    }
}
