/*
 * Builds a two-button info dialog with fixed screenshot permission text: the positive button opens
 * user settings, and the negative one does nothing.
 */
package app.base

import actiondialog.InfoDialog

class ScreenshotPermissionDialog(
    private val activity: BaseActivity
) : (InfoDialog.InfoDialogBuilder) -> Unit {

    override operator fun invoke(b: InfoDialog.InfoDialogBuilder) = with(b) {
        setTitle("請開啟螢幕截圖權限")
        setMessage("我們注意到您正嘗試進行螢幕截圖，為確保您的隱私安全，目前功能已停用，若您欲啟用此功能，請至「設定」並開啟螢幕截圖權限。")
        setPositiveText("前往設定")
        setPositiveClick(ScreenshotSettingsAction(activity))
        setNegativeText("取消")
        setNegativeClick(IgnoreAction)
    }
}
