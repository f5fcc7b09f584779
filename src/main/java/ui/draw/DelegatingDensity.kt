/*
 * Holder whose density and layout getters forward to the current params, so assigning new params
 * changes what every getter returns. drawWith also stores the DrawBlock it creates.
 */
package ui.draw

import T0.d_2
import T0.t_2
import h0.D1_2
import j0.c_2

internal class DelegatingDensity : d_2 {

    var params: DrawParams = DefaultDrawParams

    var drawScope: c_2? = null

    var drawBlock: DrawBlock? = null

    var layerBlock: (() -> D1_2)? = null

    override fun C0(): Float = params.density.C0()

    override fun getDensity(): Float = params.density.density

    fun getLayoutDirection(): t_2 = params.layoutDirection

    fun getSize(): Long = params.size

    fun drawWith(block: c_2.() -> Unit): DrawBlock = DrawBlock(block).also { drawBlock = it }
}
