/*
 * Draws a map pin's name with an outline by running the text view's own drawing twice per frame:
 * first with a stroked bold paint in the stroke colour, then with a filled paint in the name
 * colour on top. Text size, line spacing, font padding and typeface are set again on every draw,
 * so values set from outside are overridden.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import app.core.ContextUtils

/**
 * Map PIN 名稱文字，先以描邊畫字，再以填色畫字
 */
class MapPinTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var nameColor = ContextCompat.getColor(context, R.color.color_default_marker_name)
    private val strokeColor = ContextCompat.getColor(context, R.color.text_default_marker_stroke)
    private val strokeWidth = ContextUtils.dpToPxFloat(context, 2f)

    override fun onDraw(canvas: Canvas) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setLineSpacing(0f, 0.9f)
        setIncludeFontPadding(false)
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        // draw glow color text
        this.setTextColor(strokeColor)
        super.onDraw(canvas)
        // draw the fill color text
        this.setTextColor(nameColor)
        paint.setStyle(Paint.Style.FILL)
        super.onDraw(canvas)
    }

    /**
     * The argument is stored as-is and later passed to setTextColor, so it must already be a
     * resolved colour int. postInvalidate lets this be called from a thread other than the UI
     * thread.
     */
    fun setNameColor(colorRes: Int) {
        nameColor = colorRes
        postInvalidate()
    }
}
