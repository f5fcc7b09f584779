package ui.draw

import androidx.compose.ui.node.DrawModifierNode
/**
 * Adds an explicit invalidate call to the DrawModifierNode node type.
 */
internal interface InvalidatingNode : DrawModifierNode {
    fun invalidate()
}
