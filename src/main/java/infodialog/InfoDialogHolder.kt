package infodialog

import actiondialog.InfoDialog
import android.app.Activity

/**
 * Asks whether to leave the payment setup before it is done: "稍後設定" runs laterAction and leaves
 * the screen, "關閉" runs closeAction and stays.
 */
object InfoDialogHolder {
    fun show(activity: Activity, closeAction: () -> Unit, laterAction: () -> Unit) {
        InfoDialog(activity) {
            title = "尚未完成付款設定"
            message = "完成設定後即可使用付款服務，確定要稍後再設定嗎？"
            positiveText = "稍後設定"
            positiveClick = {
                laterAction()
                dismiss()
                activity.finish()
            }
            negativeText = "關閉"
            negativeClick = {
                closeAction()
                dismiss()
            }
        }.show()
    }
}
