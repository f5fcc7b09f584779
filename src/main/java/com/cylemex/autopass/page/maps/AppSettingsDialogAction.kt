/*
 * Hides the sidebar and opens app settings, then moves to the next startup popup and dismisses the
 * dialog.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog
import app.permission.openAppSettings

class AppSettingsDialogAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(dialog: InfoDialog) {
        activity.viewState.hideSidebar()
        activity.openAppSettings()
        activity.viewState.showNextStartupPopup()
        dialog.dismiss()
    }
}
