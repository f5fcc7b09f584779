/*
 * Builds a fresh node on each call and returns it typed as FocusTargetModifier.
 */
package focus

fun createFocusTargetNode(): FocusTargetModifier {
    return androidx.compose.ui.focus.l_2()
}
