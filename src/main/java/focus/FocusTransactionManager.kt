/*
 * Keeps a map from nodes to their FocusState, a scheduled flag and a callback list that starts
 * with 16 empty slots. setFocusState and getFocusState write and read that map by node.
 * runCallbacks and clearStates both set the flag back to false and end with callbacks.k(). Before
 * that, runCallbacks runs each stored callback, while clearStates calls e2() on every node key in
 * the map.
 */
package focus

import y.G_2
import y.O_2

class FocusTransactionManager {
    private val focusStates: G_2<androidx.compose.ui.focus.l_2, FocusState> = O_2.d()

    private var scheduled = false

    private val callbacks = P.b_2<() -> Unit>(arrayOfNulls<() -> Unit>(16), 0)

    private fun markScheduled() {
        scheduled = true
    }

    private fun runCallbacks() {
        focusStates.h()
        scheduled = false
        // Callbacks run from index 0 up to size - 1, and with size 0 nothing is read from the
        // array.
        val size = callbacks.t()
        if (size > 0) {
            val content = callbacks.s()
            var i = 0
            do {
                (content[i] as () -> Unit).invoke()
            } while (++i < size)
        }
        callbacks.k()
    }

    private fun clearStates() {
        // Visits every node stored in focusStates by scanning the occupied slots of the map.
        val keys = focusStates.b
        val metadata = focusStates.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // Each group checks 8 entries, except the group at lastIndex, which checks 7:
                    // for i < lastIndex the shift yields 0, and for i == lastIndex it yields 1.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // The key index is i * 8 + j, so group 2, entry 3 reads keys[19].
                        if ((slot and 0xffL) < 128L) {
                            (keys[(i shl 3) + j] as androidx.compose.ui.focus.l_2).e2()
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        focusStates.h()
        scheduled = false
        callbacks.k()
    }

    fun getFocusState(focusTargetModifierNode: androidx.compose.ui.focus.l_2): FocusState? {
        return focusStates.b(focusTargetModifierNode)
    }

    fun setFocusState(focusTargetModifierNode: androidx.compose.ui.focus.l_2, focusState: FocusState?) {
        focusState ?: w0.a_2.c("requires a non-null focus state")

        focusStates.r(focusTargetModifierNode, focusState)
    }
}
