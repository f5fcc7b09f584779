/*
 * Works inside drawBehind, so the shadow is painted before the content. The outline is built for
 * the size grown by spread, the blur is set on the framework paint, and the canvas is shifted only
 * for the time of the shadow draw.
 */
package app.voicesearch.compose

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Draws a blurred shadow of the shape behind the content, grown by spread and moved by the offsets. */
fun Modifier.dropShadow(
    shape: Shape,
    color: Color = Color.Black.copy(alpha = 0.25f),
    blur: Dp = 4.dp,
    offsetY: Dp = 4.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
): Modifier = drawBehind {
    // For example, a spread of 4dp at density 2 is 8px, so a 100x50 content gets a 116x66 outline.
    val spreadPx = spread.toPx()
    val outline = shape.createOutline(Size(size.width + 2 * spreadPx, size.height + 2 * spreadPx), layoutDirection, this)
    val paint = Paint().apply { this.color = color }
    // With a zero blur the shadow is a sharp copy of the shape.
    if (blur.toPx() > 0f) {
        // The mask filter exists only on the framework paint, so the blur is set there.
        paint.asFrameworkPaint().apply {
            this.color = color.toArgb()
            maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
    }
    drawIntoCanvas { canvas ->
        canvas.save()
        // Moving back by the spread centres the grown outline on the content before the offsets
        // apply. With an 8px spread, offsetX 0 and offsetY 8px, the shift is (-8, 0).
        canvas.translate(offsetX.toPx() - spreadPx, offsetY.toPx() - spreadPx)
        canvas.drawOutline(outline, paint)
        // Undoes the translation so it does not reach the content drawn afterwards.
        canvas.restore()
    }
}
