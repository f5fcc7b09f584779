/*
 * Builds, but does not show, a closeable message dialog that sends the user to finish payment
 * setup. The image and each text fall back to a default when the caller passes null. The button
 * runs the caller's callback first, then opens a screen chosen by the payment state.
 */
package app.bottomsheet

import android.app.Activity
import actiondialog.CloseableMessageDialog
import app.payment.PaymentState2
import com.cylemex.autopass.R
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity

fun createPaymentDialog(
  activity: Activity,
  paymentState: PaymentState2,
  imageRes: Int? = null,
  title: String? = null,
  message: String? = null,
  buttonText: String? = null,
  buttonClick: (() -> Unit)? = null,
  onClose: (() -> Unit)? = null,
): CloseableMessageDialog {
  // Only Unlinked gets the not-linked message; every other state gets the go-to-link message.
  val defaultMessage = if (paymentState == PaymentState2.Unlinked) {
    activity.getString(R.string.credit_card_not_linked_message)
  } else {
    activity.getString(R.string.go_to_link_credit_card_message)
  }
  return CloseableMessageDialog(activity) {
    this.imageRes = imageRes ?: R.drawable.ic_message
    this.title = title ?: activity.getString(R.string.credit_card_not_linked_title)
    this.message = message ?: defaultMessage
    this.buttonText = buttonText ?: activity.getString(R.string.go_to_link_credit_card_button)
    // NoList and Empty open car plate settings; Unlinked and Pending open the payment method
    // screen with request codes 1 and 2. A state matching none of these only runs the caller's
    // callback.
    this.buttonClick = {
      buttonClick?.invoke()
      if (paymentState == PaymentState2.NoList) {
        CarPlateSettingsActivity.start(activity, false, false)
      } else if (paymentState == PaymentState2.Unlinked) {
        PaymentMethodActivity.startForResult(activity, 1)
      } else if (paymentState == PaymentState2.Pending) {
        PaymentMethodActivity.startForResult(activity, 2)
      } else if (paymentState == PaymentState2.Empty) {
        CarPlateSettingsActivity.start(activity, false, false)
      }
    }
    // Wrapped so a null onClose is accepted and does nothing.
    this.onClose = { onClose?.invoke() }
  }
}
