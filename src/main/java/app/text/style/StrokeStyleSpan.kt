/*
 * A text span that switches the paint between fill and stroke from drawStyle each time text is
 * drawn. j_2 selects fill. A k_2 instance selects stroke and copies its width, miter, join, cap
 * and path effect onto the paint. Any other drawStyle, or a null paint, leaves the paint
 * untouched.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import h0.X_2
import h0.e2_2
import h0.f2_2
import j0.g_2
import j0.j_2
import j0.k_2

class StrokeStyleSpan(private val drawStyle: g_2) : CharacterStyle(), UpdateAppearance {
    /**
     * Values other than the three matched ones fall back to BUTT, just as toJoin below falls back
     * to MITER.
     */
    private fun e2_2.toCap(): Paint.Cap {
        return when {
            this == e2_2.a() -> Paint.Cap.BUTT
            this == e2_2.b() -> Paint.Cap.ROUND
            this == e2_2.c() -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    private fun f2_2.toJoin(): Paint.Join {
        return when {
            this == f2_2.b() -> Paint.Join.MITER
            this == f2_2.c() -> Paint.Join.ROUND
            this == f2_2.a() -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp?.run {
            if (drawStyle == j_2) {
                this.style = Paint.Style.FILL
            } else if (drawStyle is k_2) {
                this.style = Paint.Style.STROKE
                strokeWidth = drawStyle.f()
                strokeMiter = drawStyle.d()
                strokeJoin = drawStyle.c().toJoin()
                strokeCap = drawStyle.b().toCap()
                // The path effect is assigned even when null, so one left from an earlier style is
                // cleared.
                val pathEffect = drawStyle.e()?.let { X_2.a(it) }
                this.pathEffect = pathEffect
            }
        }
    }
}
