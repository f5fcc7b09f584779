package focus

/**
 * A node that receives focus state changes.
 */
interface FocusTarget : androidx.compose.ui.node.DelegatableNode {
    /**
     * Receives this node's new focus state after a change.
     */
    fun onFocusChanged(focusState: androidx.compose.ui.focus.FocusState)
}
