/*
 * Starts the user setting activity from the given activity, and does not call dismiss on the
 * dialog.
 */
package app.base

import actiondialog.InfoDialog
import com.cylemex.autopass.page.user_setting.UserSettingActivity

class ScreenshotSettingsAction(private val activity: BaseActivity):(InfoDialog)->Unit{
    override fun invoke(dialog: InfoDialog) {
        UserSettingActivity.start(activity)
    }
}
