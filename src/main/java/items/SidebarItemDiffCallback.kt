package items

import androidx.recyclerview.widget.DiffUtil
import app.sidebar.SidebarItem

/**
 * Sidebar rows are the same row when they are of one kind and menu entry (or board); their content
 * is the same when they are equal.
 */
object SidebarItemDiffCallback {
    fun create() = object : DiffUtil.ItemCallback<SidebarItem>() {
        override fun areItemsTheSame(oldItem: SidebarItem, newItem: SidebarItem): Boolean = when {
            oldItem is SidebarItem.Item && newItem is SidebarItem.Item -> oldItem.type == newItem.type
            oldItem is SidebarItem.BoardItem && newItem is SidebarItem.BoardItem -> oldItem.sidebarBoardItem.id == newItem.sidebarBoardItem.id
            else -> oldItem.viewType == newItem.viewType
        }

        override fun areContentsTheSame(oldItem: SidebarItem, newItem: SidebarItem): Boolean = oldItem == newItem
    }
}
