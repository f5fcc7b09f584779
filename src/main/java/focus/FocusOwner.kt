package focus

import android.view.KeyEvent

/** An owner of a focus hierarchy. **/

interface FocusOwner : OpeningStatusFormats {

    val focusState: FocusStateQuery

    val rootModifierLocal: a0.g_2

    /**
     * Buffers per-node focus states; see FocusTransactionManager for how pending entries are
     * applied or discarded.
     */
    val transactionManager: FocusTransactionManager

    val activeFocusNode: g0.i_2?

    fun addFocusTarget(node: FocusTarget)

    fun clearFocus(node: androidx.compose.ui.focus.l_2)

    fun clearFocusState()

    /**
     * The result is nullable, so callers must handle null as well as true and false.
     */
    fun moveFocus(focusDirection: Int, previouslyFocusedRect: g0.i_2?, onFound: (operation: androidx.compose.ui.focus.l_2) -> Boolean): Boolean?

    fun searchFocus(
        forward: Boolean,
        wrapAround: Boolean,
        firstFocusableChildOnly: Boolean,
        focusDirection: Int
    ): Boolean

    fun moveFocusTo(focusTarget: androidx.compose.ui.focus.b_2?, previouslyFocusedRect: g0.i_2?): Boolean

    /** Dispatches a key event to the focus system.
     *
     * @param event The key event to be dispatched to the focus system.
     * @param onInterceptKey A callback passed along with the event; by default it returns false.
     */
    fun dispatchKeyEvent(event: KeyEvent, onInterceptKey: () -> Boolean = { false }): Boolean

    fun addFocusListener(listener: FocusListener)

    /**
     * Unlike dispatchKeyEvent, this takes no intercept callback.
     */
    fun handleKeyEvent(keyEvent: KeyEvent): Boolean

    fun dispatchRotaryEvent(event: v0.b_2): Boolean
}
