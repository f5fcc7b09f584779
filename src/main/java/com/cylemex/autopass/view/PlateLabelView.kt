/*
 * Shows a licence plate as a centred 14dp single-line label on a light rounded background with a
 * white tint, with font padding removed so the text sits tightly in the shape.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import app.core.ContextUtils

/**
 * 車牌號碼的顯示標籤
 */
class PlateLabelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        ContextUtils.setBackgroundTint(this, ContextCompat.getColor(context, R.color.solid_white))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        setGravity(Gravity.CENTER)
        setIncludeFontPadding(false)
        setBackground(ContextCompat.getDrawable(context, R.drawable.modal_light_fill_shape))
        // setSingleLine, setMaxLines and setLines together hold the label to exactly one line.
        setSingleLine(true)
        setMaxLines(1)
        setLines(1)
    }
}
