package focus

import androidx.compose.ui.focus.l_2

/**
 * Returns null when any link up to the owner is missing.
 */
fun l_2.getFocusTransactionManagerOrNull(): FocusTransactionManager? {
    return findFocusTransactionManager()
}

// Walks up to the owner without requiring one; returns null when any link is missing.
private fun l_2.findFocusTransactionManager(): FocusTransactionManager? {
    return P0().z1()?.V0()?.j0()?.focusOwner?.transactionManager
}

fun l_2.clearFocus() {
    z0.k_2.n(this).focusOwner.clearFocus(this)
}

/**
 * Unlike the function above, resolves the owner with no null checks.
 */
inline val l_2.focusTransactionManager: FocusTransactionManager
    get() = z0.k_2.n(this).focusOwner.transactionManager
