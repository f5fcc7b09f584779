package focus

/**
 * A node that receives focus state changes.
 */
interface FocusTarget : z0.j_2 {
    /**
     * Receives this node's new focus state after a change.
     */
    fun onFocusChanged(focusState: androidx.compose.ui.focus.f_2)
}
