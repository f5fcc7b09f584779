/*
 * Provides an ImageSpan that centres its drawable on the midpoint between the line's ascent and
 * descent, instead of resting it on the baseline.
 */
package app.util.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class VerticallyCenteredImageSpan(
  drawable: Drawable,
) : ImageSpan(drawable) {
  override fun draw(
    canvas: Canvas,
    text: CharSequence,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint,
  ) {
    val b = drawable
    val fm = paint.fontMetricsInt
    // Centre the drawable between the ascent and descent lines around the baseline
    val transY = (fm.descent + y + y + fm.ascent).toFloat() / 2 - b.bounds.bottom / 2f
    // Save and restore undo the translation, so later drawing on this canvas is not shifted.
    canvas.save()
    canvas.translate(x, transY)
    b.draw(canvas)
    canvas.restore()
  }
}
