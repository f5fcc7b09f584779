package ui.draw

import androidx.compose.ui.node.DrawModifierNode as r_2

/**
 * Adds an explicit invalidate call to the r_2 node type.
 */
internal interface InvalidatingNode : r_2 {
    fun invalidate()
}
