package focus

/**
 * Registers this node with the [FocusOwner] of its owner.
 */
fun FocusTarget.addToFocusOwner() {
    // Unlike findFocusTransactionManager, this lookup has no null checks along the chain.
    z0.k_2.n(this).focusOwner.addFocusTarget(this)
}
