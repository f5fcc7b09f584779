package ui.draw

import androidx.compose.ui.graphics.drawscope.ContentDrawScope as c_2

/**
 * Wraps a draw lambda so it can be stored as a value.
 */
internal class DrawBlock(
    val block: c_2.() -> Unit
)
