/*
 * Wraps a drawing lambda that runs with a ContentDrawScope receiver.
 */
package ui.draw

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
internal class DrawBlock(
    val block: ContentDrawScope.() -> Unit
)
