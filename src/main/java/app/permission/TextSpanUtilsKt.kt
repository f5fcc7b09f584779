/*
 * Builds spans on text: setClickableSpan makes the first occurrence of a substring clickable, and
 * setDrawableSpan replaces the first occurrence of a keyword with an OffsetImageSpan icon.
 * setIconAfterText appends a placeholder for setDrawableSpan to replace. setClickableText installs
 * the movement method that clickable spans need before they receive clicks.
 */
package app.permission

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import extension.tint
import app.span.ClickableLinkSpan
import app.span.LinkMovementHelper

/**
 * 為指定字串設定可點擊 Span 的擴展函式。
 * <p>
 * 資料責任：僅負責將字串包裝為可點擊的 `SpannableString`。
 * 限制：原始字串未包含 `clickableString` 時拋出 IllegalArgumentException。
 */
fun SpannableString.setClickableSpan(
    clickableString: String,
    clickCallback: () -> Unit,
    spanArg1: Int,
    spanArg2: Int,
    underline: Boolean = true,
    spanFlag:Boolean = true
) {
    val originString = this.toString()
    if (!originString.contains(clickableString)) {
        throw IllegalArgumentException("原始字串未包含被點擊的字串")
    }
    // spanArg1, spanArg2 and spanFlag are passed to ClickableLinkSpan unchanged. Only the first
    // match is spanned; "terms and terms" with "terms" covers 0 to 5.
    setSpan(object : ClickableLinkSpan(spanArg1, spanArg2, spanFlag) {
        override fun onClick(widget: View) {
            super.onClick(widget)
            clickCallback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Set after super, so this choice overrides the base span's underline setting.
            ds.isUnderlineText = underline
        }
    },
        originString.indexOf(clickableString),
        originString.indexOf(clickableString) + clickableString.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * 為 TextView 附加 drawable Span 的擴展函式。
 * <p>
 * 核心目的：以 drawable 取代文字中的 keyword。
 * 資料責任：若提供 `tintColor`，會套用該顏色。
 * 使用條件：drawable 尺寸會依最小寬高自動設定。
 */
fun TextView.setDrawableSpan(
    @DrawableRes drawableRes: Int,
    text: String,
    keyword: String,
    offset: Int = 0,
    @ColorInt tintColor: Int? = null
) {
    val spannableString = SpannableString(text)
    // The !! throws NullPointerException if the resource cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!
    if (tintColor != null) drawable.tint(tintColor)
    // OffsetImageSpan measures and centres the drawable from these bounds, with bounds.bottom
    // taken as its height.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    val imageSpan: ImageSpan = OffsetImageSpan(offset, drawable)
    // If keyword is missing, indexOf gives -1 and setSpan throws IndexOutOfBoundsException.
    spannableString.setSpan(
        imageSpan,
        text.indexOf(keyword), keyword.length + text.indexOf(keyword),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    setText(spannableString)
}

/**
 * 將圖標接在文字尾端的便利函式。
 * <p>
 * 在文字尾端加上 `***`，再以圖標取代。
 */
fun TextView.setIconAfterText(
    @DrawableRes drawableRes: Int,
    text: String,
    offset: Int,
    @ColorInt tintColor: Int?
) {
    // The icon replaces the first "***", so text that already contains "***" gets the icon there
    // instead of at the end.
    this.setDrawableSpan(drawableRes, text + "***", "***", offset, tintColor)
}

fun TextView.setClickableText(charSequence: CharSequence){
    text = charSequence
    // A transparent highlight hides the background that otherwise shows when a link is pressed.
    highlightColor = Color.TRANSPARENT
    movementMethod = LinkMovementHelper.LinkMovementProvider.getInstance()
}
