package ui.draw

import a0.g_2
import j0.c_2
import j0.f_2
import z0.r_2

/**
 * Draw node that runs [block] on the draw scope before the scope's own drawing.
 */
class DrawWithContentNode(
    var block: f_2.() -> Unit
) : g_2.c_2(), r_2 {
    override fun E(drawScope: c_2) {
        // block runs before drawScope.s1(), so swapping these lines changes draw order.
        block(drawScope)
        drawScope.s1()
    }
}
