/*
 * Single-method callback receiving a SidebarAction, so a lambda can implement it.
 */
package items

import com.cylemex.autopass.page.maps.sidebar.SidebarAction

fun interface ActionHandler {
    fun onAction(action: SidebarAction)
}
