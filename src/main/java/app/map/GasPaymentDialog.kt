/*
 * Builds a three-item payment message and shows it in a CloseableMessageDialog. Each item has a
 * bulleted label segment, a bold middle segment and a plain tail, and TextUtils.concat joins the
 * pieces while keeping their spans. The dialog's button and its close handler both call the
 * caller's onClose, and onShow runs as soon as show() returns.
 */
package app.map

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import actiondialog.CloseableMessageDialog
import app.permission.dp
import com.cylemex.autopass.R

object GasPaymentDialog {

    fun showDialog(context: Context, onClose: () -> Unit, onShow: () -> Unit) {
        val plazaPay = SpannableString("麻吉付：喊聲「麻吉付」付款，App ")
        // 設置清單
        val bulletSpan: BulletSpan = BulletSpan(8.dp, Color.BLACK)
        // The bullet covers only the first segment of the item, and concat copies that span into
        // the joined text, where it starts the line.
        plazaPay.setSpan(bulletSpan, 0, plazaPay.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val boldText = SpannableString("點擊確認付款")
        boldText.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            boldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val boldText2 = SpannableString("完成。")


        // The result is a CharSequence that keeps the bullet and bold spans of all three pieces.
        val plazaPayMsg = TextUtils.concat(plazaPay, boldText, boldText2)


        // 快速通
        val m = SpannableString("快速通：喊聲「快速通」付款，")
        m.setSpan(BulletSpan(8.dp, Color.BLACK), 0, m.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val mBoldText = SpannableString("加油完成即可離開")
        mBoldText.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            mBoldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val mBoldText2 = SpannableString("，隔日完成扣款。（使用前需先完成開通申請)")
        val mMsg = TextUtils.concat(m, mBoldText, mBoldText2)

        // 條碼付
        val b = SpannableString("條碼付：")
        b.setSpan(BulletSpan(8.dp, Color.BLACK), 0, b.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val bBoldText = SpannableString("出示條碼")
        bBoldText.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            bBoldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val bBoldText2 = SpannableString("給加油員掃描，即可完成扣款。")
        val bMsg = TextUtils.concat(b, bBoldText, bBoldText2)

        CloseableMessageDialog(context) {
            imageRes = R.drawable.plaza_pay
            title = "加油支援 3 種快速付款方式"

            // The "\n" separators put each item in its own paragraph, so each BulletSpan begins a
            // new line.
            message = TextUtils.concat(plazaPayMsg, "\n", mMsg, "\n", bMsg)
            buttonText = "我知道了"
            buttonClick = { onClose() }
            // The `this.` qualifier is needed because the function parameter onClose shadows the
            // dialog property inside this block.
            this.onClose = { onClose() }
        }.show()

        // onShow runs right after show() is called, not from a dialog-shown callback.
        onShow.invoke()
    }

}
