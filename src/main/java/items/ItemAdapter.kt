package items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.sidebar.SidebarItem
import items.holder.BaseSidebarViewHolder
import items.holder.MapSidebarGalviLorItemViewHolder
import items.holder.SidebarBoardItemViewHolder
import items.holder.SidebarItemViewHolder
import items.holder.SidebarSpacerViewHolder

class ItemAdapter(private val actionHandler: ActionHandler) :
    ListAdapter<SidebarItem, BaseSidebarViewHolder<out SidebarItem>>(SidebarItemDiffCallback.create()) {

    override fun onBindViewHolder(holder: BaseSidebarViewHolder<out SidebarItem>, position: Int) {
        val item = getItem(position)
        // The out projection blocks bind(item); getItemViewType pairs each item subtype with its
        // own holder's layout, which keeps this cast consistent.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseSidebarViewHolder<SidebarItem>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSidebarViewHolder<out SidebarItem> {
        // The view type is the layout resource id itself, so it can be inflated before the holder
        // class is chosen.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            SidebarItemViewHolder.LAYOUT_ID -> SidebarItemViewHolder(view, actionHandler)
            MapSidebarGalviLorItemViewHolder.LAYOUT_ID -> MapSidebarGalviLorItemViewHolder(view, actionHandler)
            SidebarSpacerViewHolder.LAYOUT_ID -> SidebarSpacerViewHolder(view, actionHandler)
            SidebarBoardItemViewHolder.LAYOUT_ID -> SidebarBoardItemViewHolder(view, actionHandler)
            else -> throw IllegalStateException("no such type")
        }
    }

    /**
     * A new item kind needs a branch here and a matching one in onCreateViewHolder, or holder
     * creation throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is SidebarItem.GalviLor2 -> MapSidebarGalviLorItemViewHolder.LAYOUT_ID
            is SidebarItem.Item -> SidebarItemViewHolder.LAYOUT_ID
            SidebarItem.Divider -> SidebarSpacerViewHolder.LAYOUT_ID
            is SidebarItem.BoardItem -> SidebarBoardItemViewHolder.LAYOUT_ID
        }
    }

}
