package app.span

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * A tappable run of text in [textColor] ([pressedColor] right after a tap), bold when [bold].
 */
open class ClickableLinkSpan(
    @ColorInt private val textColor: Int,
    @ColorInt private val pressedColor: Int,
    private val bold: Boolean
) : ClickableSpan() {
    private var pressed = false

    override fun onClick(widget: View) {
        pressed = true
        widget.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (pressed) pressedColor else textColor
        ds.isFakeBoldText = bold
        ds.isUnderlineText = true
    }
}

/** The movement method that lets a TextView's clickable spans take taps. */
object LinkMovementHelper {
    object LinkMovementProvider {
        fun getInstance(): MovementMethod = LinkMovementMethod.getInstance()
    }
}
