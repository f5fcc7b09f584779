/*
 * Shows a SidebarItem.GalviLor row: tapping anywhere on the row sends SidebarAction.ClickGalviLor
 * to the ActionHandler, and a Compose view inside the layout draws the amount.
 */
package items.holder

import android.view.View
import androidx.annotation.LayoutRes
import com.cylemex.autopass.R
import com.cylemex.autopass.page.maps.sidebar.SidebarAction
import app.util.view.GalviLorAmountView
import com.cylemex.autopass.databinding.ItemSidebarMochiCoinItemBinding
import app.permission.viewHolderViewBinding
import items.ActionHandler
import app.sidebar.SidebarItem

class MapSidebarGalviLorItemViewHolder(
    view: View,
    actionHandler: ActionHandler,
) : BaseSidebarViewHolder<SidebarItem.GalviLor>(
    view, actionHandler
) {

    private val binding by viewHolderViewBinding(
        ItemSidebarMochiCoinItemBinding::bind
    )

    companion object {
        // The view given to the constructor must be inflated from this layout, because the binding
        // is built from that view with ItemSidebarMochiCoinItemBinding::bind.
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_sidebar_mochi_coin_item
    }

    override fun bind(item: SidebarItem.GalviLor) {
        itemView.setOnClickListener {
            actionHandler.onAction(SidebarAction.ClickGalviLor)
        }

        // setContent replaces any earlier composition, so a recycled holder shows only the amount
        // from the latest bind.
        binding.composeView.setContent {
            GalviLorAmountView(item.galviLorAmount)
        }
    }
}
