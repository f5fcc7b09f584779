/*
 * Lambda-compatible single-method callback that receives a Compose FocusState.
 */
package focus

fun interface FocusEventListener {
    fun onFocusEvent(focusState: androidx.compose.ui.focus.FocusState)
}
