/*
 * Ignores the dialog and calls openAppSettings from the permission package, with the activity as
 * receiver.
 */
package app.base

import actiondialog.InfoDialog
import app.permission.openAppSettings

class HelpCallback(private val activity: BaseActivity):(InfoDialog)->Unit {
    override fun invoke(dialog: InfoDialog): Unit = with(activity) {
        openAppSettings()
    }
}
