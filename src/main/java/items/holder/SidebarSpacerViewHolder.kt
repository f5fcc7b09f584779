/*
 * Holder for a SidebarItem.Divider whose layout alone draws the separator.
 */
package items.holder

import android.view.View
import androidx.annotation.LayoutRes
import com.cylemex.autopass.R
import items.ActionHandler
import app.sidebar.SidebarItem

class SidebarSpacerViewHolder(
    view: View,
    actionHandler: ActionHandler
) : BaseSidebarViewHolder<SidebarItem.Divider>(view, actionHandler) {

    companion object {
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_sidebar_divider
    }

    /**
     * A divider carries no data and gets no click listener, so there is nothing to bind.
     */
    override fun bind(item: SidebarItem.Divider) {}
}
