package ui.draw

import androidx.compose.ui.Modifier as g_2
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as c_2

/**
 * Modifier element that performs custom drawing operations in [draw].
 */
interface DrawCallback : g_2.Element {
    /**
     * Draws into the given [drawScope].
     */
    fun draw(drawScope: c_2)
}
