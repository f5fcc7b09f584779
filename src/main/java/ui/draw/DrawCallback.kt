package ui.draw

import a0.g_2
import j0.c_2

/**
 * Modifier element that performs custom drawing operations in [draw].
 */
interface DrawCallback : g_2.b_2 {
    /**
     * Draws into the given [drawScope].
     */
    fun draw(drawScope: c_2)
}
