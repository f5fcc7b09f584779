/*
 * Extends a0.g_2.b_2 with one read-only focusProperties value of type
 * androidx.compose.ui.focus.j_2.
 */
package focus

@Xa.a_2
interface FocusPropertiesOwner : a0.g_2.b_2 {
    val focusProperties: androidx.compose.ui.focus.j_2
}
