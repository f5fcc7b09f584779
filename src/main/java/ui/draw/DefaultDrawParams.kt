/*
 * Fallback DrawParams singleton whose values are computed once when the object is initialised;
 * DelegatingDensity starts with it as its params.
 */
package ui.draw

import T0.d_2
import T0.f_2
import T0.t_2
import g0.m_2

internal object DefaultDrawParams : DrawParams {

    private val defaultSize = m_2.b.a()
    private val defaultLayoutDirection = t_2.Ltr
    private val defaultDensity = f_2.a(1.0f, 1.0f)

    override val size: Long
        get() = defaultSize

    override val density: d_2
        get() = defaultDensity

    override val layoutDirection: t_2
        get() = defaultLayoutDirection

}
