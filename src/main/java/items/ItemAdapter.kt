/*
 * Feeds sidebar items into a RecyclerView through a diffing ListAdapter. getItemViewType maps each
 * item subtype to a holder's layout id. onCreateViewHolder inflates that same id and picks the
 * matching holder, passing every holder the shared ActionHandler.
 */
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
        // Generics are erased, so this cast never fails by itself; bind receives the item whose
        // subtype chose this holder in getItemViewType.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseSidebarViewHolder<SidebarItem>).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSidebarViewHolder<out SidebarItem> {
        // The view type is a layout id and is inflated directly. If two holders returned the same
        // id, the later branch below could never be reached.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            SidebarItemViewHolder.getLayoutId() -> SidebarItemViewHolder(view, actionHandler)
            MapSidebarGalviLorItemViewHolder.getLayoutId() -> MapSidebarGalviLorItemViewHolder(view, actionHandler)
            SidebarSpacerViewHolder.getLayoutId() -> SidebarSpacerViewHolder(view, actionHandler)
            SidebarBoardItemViewHolder.getLayoutId() -> SidebarBoardItemViewHolder(view, actionHandler)
            else -> throw IllegalStateException("no such type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // This when has no else, so a new SidebarItem subtype fails to compile until it gets a
        // branch here. It then also needs a case in onCreateViewHolder to avoid the exception
        // there.
        return when (item) {
            is SidebarItem.GalviLor -> MapSidebarGalviLorItemViewHolder.getLayoutId()
            is SidebarItem.Item -> SidebarItemViewHolder.getLayoutId()
            SidebarItem.Divider -> SidebarSpacerViewHolder.getLayoutId()
            is SidebarItem.BoardItem -> SidebarBoardItemViewHolder.getLayoutId()
        }
    }

}
