/*
 * Holds process-wide in-memory session flag and member; reset() clears both but leaves
 * pendingItems untouched.
 */
package app.prefs

import app.sidebar.SidebarBoardItem
import com.cylemex.autopass.domain.model.Me

object SessionState {
    var sessionActive = false
    var member: Me? = null
    var pendingItems: List<SidebarBoardItem> = emptyList()

    fun reset() {
        sessionActive = false
        member = null
    }
}
