package ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
/**
 * Modifier element that performs custom drawing operations in [draw].
 */
interface DrawCallback : Modifier.Element {
    /**
     * Draws into the given [drawScope].
     */
    fun draw(drawScope: ContentDrawScope)
}
