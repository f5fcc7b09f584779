/*
 * Walks a semantics node tree and hands each scrollable node to a callback, along with its bounds,
 * layout coordinates and a depth that counts only scrollable levels. Nodes are skipped when
 * isTraversable is false, when the property check on w() matches, or when the check on their
 * bounds holds. A scrollable node is reported and then searched recursively one level deeper. A
 * non-scrollable node is not reported; it becomes the new parent, so its children join the same
 * work list at the same depth.
 */
package app.semantics.tree

/**
 * Returns false at once when there is no scrollAction. Otherwise verticalScrollProperty must be
 * found and its invoked value must exceed 0f, so a value of exactly 0f counts as not scrollable.
 */
private fun E0.p_2.isScrollable(): Boolean {
    val scrollAction = scrollAction ?: return false
    val verticalScrollProperty = E0.m_2.a(
        w(),
        E0.s_2.a_5.F()
    )
    return verticalScrollProperty != null && verticalScrollProperty.a().invoke() > 0f
}

private val E0.p_2.children: List<E0.p_2>
    get() = l(false, false, false)

/**
 * Depth example: for root → plain box → scrollable list → scrollable row, called with the default
 * 0, the list is reported at depth 1, the row at depth 2 and the box not at all.
 */
internal fun E0.p_2.traverseChildren(
    currentDepth: Int = 0,
    traverseFunc: (NodeWithBounds) -> Unit,
) {
    // Created once per call rather than once per outer pass, so entries queued from earlier
    // parents are still there when a new parent's children are added.
    val nodesToVisit = P.b_2<E0.p_2>(arrayOfNulls(16), 0)
    var parentNode = this

    outer@ while (true) {
        nodesToVisit.g(
            nodesToVisit.t(),
            parentNode.children
        )

        while (nodesToVisit.w()) {
            val nextSemanticsNode = nodesToVisit.C(nodesToVisit.t() - 1)
            if (
                !nextSemanticsNode.isTraversable() ||
                nextSemanticsNode.w().i(E0.s_2.a_5.f())
            ) continue

            val nextCoordinates = nextSemanticsNode.e()
                ?: w0.a_2.c("Expected semantics node to have a coordinator.")
            val nextLayoutCoordinates = nextCoordinates.P0()
            val nextBounds = T0.q_2.a(x0.p_2.c(nextLayoutCoordinates))

            // A node with no size is likely not visible, and its children
            // will likely not be visible either
            if (nextBounds.k()) continue

            if (nextSemanticsNode.isScrollable()) {
                traverseFunc(
                    NodeWithBounds(
                        node = nextSemanticsNode,
                        depth = currentDepth + 1,
                        bounds = nextBounds,
                        coordinates = nextLayoutCoordinates
                    )
                )
                // The recursive call builds its own work list, so the whole scrollable subtree is
                // walked before this loop moves on to its remaining entries.
                nextSemanticsNode.traverseChildren(
                    currentDepth = currentDepth + 1,
                    traverseFunc = traverseFunc
                )
            } else {
                // Not scrollable: queue its children and keep looking
                parentNode = nextSemanticsNode
                // Jumping to outer adds this node's children and resumes the inner loop without
                // raising currentDepth.
                continue@outer
            }
        }

        // Reached only once the inner loop finishes without jumping back to outer.
        break
    }
}

/**
 * Left public for other callers; when it is null, isScrollable returns false for the node.
 */
val E0.p_2.scrollAction: (suspend (g0.g_2) -> g0.g_2)?
    get() = E0.m_2.a(
        w(),
        E0.k_2.a.t()
    )

private fun E0.p_2.isTraversable(): Boolean {
    return !z() && !w().i(E0.s_2.a_5.m())
}
