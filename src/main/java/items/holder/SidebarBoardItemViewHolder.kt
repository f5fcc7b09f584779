/*
 * Shows a SidebarItem.BoardItem row: its title goes into a text view, and tapping that text sends
 * SidebarAction.ClickBoardItem with the wrapped board item.
 */
package items.holder

import android.view.View
import androidx.annotation.LayoutRes
import com.cylemex.autopass.R
import com.cylemex.autopass.page.maps.sidebar.SidebarAction
import com.cylemex.autopass.databinding.ItemSidebarBoardItemBinding
import app.permission.viewHolderViewBinding
import items.ActionHandler
import app.sidebar.SidebarItem

class SidebarBoardItemViewHolder(
    view: View,
    actionHandler: ActionHandler
) : BaseSidebarViewHolder<SidebarItem.BoardItem>(view, actionHandler) {

    private val binding by viewHolderViewBinding(
        ItemSidebarBoardItemBinding::bind
    )

    companion object {
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_sidebar_board_item
    }

    override fun bind(item: SidebarItem.BoardItem) {
        val boardItem = item.sidebarBoardItem
        binding.text.text = boardItem.title

        // Only the text view is clickable, not the whole row, and the listener captures the
        // boardItem from this bind, so rebinding replaces it.
        binding.text.setOnClickListener {
            actionHandler.onAction(SidebarAction.ClickBoardItem(boardItem))
        }
    }
}
