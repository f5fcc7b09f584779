/*
 * Builds the two notices shown while binding a car plate. The first is a hint TextView in which
 * the phrase "聯繫客服" becomes a tappable link to customer service. The second is a reminder dialog
 * about rental plates. Each user action is first logged through the Coordinator's car plate
 * settings events and only then acted on. Confirming the dialog is reported to the owner through
 * Listener.onConfirmed.
 */
package com.cylemex.autopass.page.car_plate_settings

import android.app.Activity
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import actiondialog.InfoDialog as MessageBox
import app.base.BaseActivity
import app.permission.setClickableSpan
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import tracking.Coordinator

/**
 * 車牌綁定提示：台北市公有停車服務說明（可點擊「聯繫客服」）與租賃車牌提醒對話框。
 */
class CarPlateBindingNotice private constructor(
    private val activity: BaseActivity,
    private val eventProvider: Coordinator,
    private val delegate: Listener,
) {

    /**
     * Implemented by the owner to learn that the rental reminder dialog was acknowledged with its
     * positive button.
     */
    interface Listener {
        fun onConfirmed()
    }

    fun bindSpecialHint(textSpecialHint: TextView) {
        bindPolicyLink(textSpecialHint)
    }

    private fun bindPolicyLink(view: TextView) {
        // The phrase handed to setClickableSpan below is located inside this text, so the two
        // strings must be edited together.
        val full = "※車牌將綁定台北市公有停車服務，有特殊折抵身份者，請聯繫客服解除綁定，確保優惠權益。"
        val textSpecialHint = SpannableString(full)
        textSpecialHint.setClickableSpan(
            "聯繫客服",
            {
                // The click is logged before customer service opens, so it is recorded even if
                // navigation leaves the screen.
                eventProvider.carPlateSettingsEvents().trackAddPlateContactServiceClick()
                activity.openCustomerService(CustomerServiceIssue.ACCOUNT_TAIPEI_PUBLIC_POLICY)
            },
            ContextCompat.getColor(activity, R.color.color_accent),
            ContextCompat.getColor(activity, R.color.color_accent),
            true,
        )
        view.text = textSpecialHint
        // Without LinkMovementMethod, taps on a ClickableSpan in a TextView are never dispatched,
        // and the link would be inert.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    fun showBoundPlateDialog() {
        // A pageview is logged on every call, just before the dialog is built and shown.
        eventProvider.carPlateSettingsEvents().trackRentalNoticeDialogPageview()
        MessageBox(activity) {
            title("已綁定租賃車牌")
            message("提醒您，租賃車牌到期後，請記得取消車牌綁定，若造成非本人扣款，需與原租車業者聯繫退費方式。")
            positiveText("知道了")
            // Only the positive button is wired, so onConfirmed fires only from "知道了" and not from
            // any other way of closing the dialog.
            onPositiveClick {
                eventProvider.carPlateSettingsEvents().trackRentalNoticeDialogClick()
                delegate.onConfirmed()
            }
        }.show()
    }
    companion object {
        fun create(activity: Activity, eventProvider: Coordinator, delegate: Listener): CarPlateBindingNotice {
            // Throws ClassCastException when the passed Activity is not a BaseActivity, because
            // openCustomerService needs it.
            return CarPlateBindingNotice(activity as BaseActivity, eventProvider, delegate)
        }
    }
}
