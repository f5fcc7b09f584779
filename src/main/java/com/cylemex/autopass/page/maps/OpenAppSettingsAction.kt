/*
 * Opens app settings only, without dismissing the dialog or advancing startup popups.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog
import app.permission.openAppSettings

class OpenAppSettingsAction(
    private val activity: MapActivity
): (InfoDialog) -> Unit {
    override fun invoke(it: InfoDialog) {
        activity.openAppSettings()
    }
}
