/*
 * Builds and immediately shows a closeable message dialog whose message joins a header line, two
 * bulleted lines and a footer into one styled text; the caller's onClick is handed over as the
 * button action, and the shown dialog is returned.
 */
package app.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BulletSpan
import actiondialog.CloseableMessageDialog
import app.permission.dpToPxInt
import com.cylemex.autopass.R

object DisclaimerDialog {
  fun showDisclaimer(activity: Activity, onClick: () -> Unit): Dialog {
    return CloseableMessageDialog(activity) {
      val header = SpannableString("因縣市政府規範，以下停車單無法自動扣繳：\n")
      val bullet1 = SpannableString("逾期單與催繳單需手動繳款。\n")
      val bullet2 = SpannableString("部分縣市的綁定需等待，最晚全數後天生效，在此之前的停車單需手動繳款。\n")
      val footer = SpannableString("上述停車單可使用「查詢繳費」付款，避免產生罰款。")
      // Each span covers its whole line, including the trailing newline, with an 8 dp gap and a
      // light-green bullet; the header and footer get no span.
      bullet1.setSpan(BulletSpan(8.dpToPxInt(), activity.getColor(R.color.light_green)), 0, bullet1.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      bullet2.setSpan(BulletSpan(8.dpToPxInt(), activity.getColor(R.color.light_green)), 0, bullet2.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // TextUtils.concat keeps the spans of each part, so the bullets survive the join.
      val text = TextUtils.concat(header, bullet1, bullet2, footer)
      title = activity.getString(R.string.disclaimer)
      message = text
      buttonText = activity.getString(R.string.disclaimer_button)
      buttonClick = onClick
      imageRes = R.drawable.ic_warning
    }.also {
      it.show()
    }
  }
}
