/*
 * Opens this app's details page in system settings, then dismisses the dialog after the launch.
 */
package app.base

import actiondialog.InfoDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class OpenSettingsAction(private val activity: BaseActivity): (InfoDialog)->Unit {
    override fun invoke(dialog: InfoDialog) {
        // The URI is built as package:<packageName>, so the settings screen targets this app, and
        // NEW_TASK lets it start as its own task.
        val i = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(i)
        dialog.dismiss()
    }
}
