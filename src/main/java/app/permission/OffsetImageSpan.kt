/*
 * Draws an ImageSpan's drawable vertically centred on the text glyphs and shifted right by offset.
 * The measured width grows by the same offset.
 */
package app.permission

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * ImageSpan 的水平微調版本。
 * <p>
 * 繪製時將圖標往右偏移 offset，測量寬度時也加上 offset。
 */
class OffsetImageSpan(private val offset: Int, drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        val fm = paint.fontMetricsInt

        // Glyph midpoint minus half the drawable height; y=100, ascent=-40, descent=10 gives
        // midpoint 85, and a 30px-tall drawable gives transY 70.
        val transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.bounds.bottom / 2

        canvas.save()

        // 在原本位置橫向加上 offset
        canvas.translate(x + offset, transY.toFloat())
        drawable.draw(canvas)

        canvas.restore()

    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Widening by offset keeps the shifted icon from overlapping the following text.
        return super.getSize(paint, text, start, end, fm) + offset
    }
}
