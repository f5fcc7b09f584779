package focus

/**
 * A node type that can be a focus target.
 *
 * Known subtypes:
 * - [androidx.compose.ui.focus.l_2]
 */
interface FocusTargetModifier : androidx.compose.ui.node.DelegatableNode
