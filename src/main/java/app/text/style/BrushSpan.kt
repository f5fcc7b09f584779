/*
 * A text span that applies the stored alpha through h_2.a on each draw. It then sets the paint's
 * shader from a value derived from brush and size. The shader is null while size holds the
 * unspecified marker or m_2.k(size) is true; otherwise brush.b(size) builds it.
 */
package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import N.g1_2
import N.n0_2
import N.r1_2
import g0.m_2
import h0.Z1_2
import N0.h_2

class BrushSpan(val brush: Z1_2,
                private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val sizeState: n0_2<m_2> = g1_2.h(m_2.c(m_2.b.a()), null, 2, null)
    // 9205357640488583168 is the packed value of an unspecified size
    private val shader: r1_2<Shader?> = g1_2.e { if (size == 9205357640488583168L || m_2.k(size)) null else brush.b(size) }

    var size: Long
        get() = sizeState.value.m()
        set(value) { sizeState.value = m_2.c(value) }

    override fun updateDrawState(tp: TextPaint) {
        h_2.a(tp, alpha)
        tp.shader = shader.value
    }
}
