package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog
import app.permission.openAppSettings

class AppSettingsDialogAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    /**
     * Closes the sidebar before opening settings, then calls showStartupPopup and dismisses the
     * dialog.
     */
    override fun invoke(dialog: InfoDialog) {
        activity.viewState.onSidebarClose()
        activity.openAppSettings()
        activity.viewState.showStartupPopup()
        dialog.dismiss()
    }
}
