/*
 * Shows a settings row for a SidebarItem.Item: the icon and title come from the item's
 * SettingsMenu type, two flags show or hide the warning and alert icons, and a tap on the row is
 * turned into the matching SidebarAction.
 */
package items.holder

import android.view.View
import androidx.annotation.LayoutRes
import com.cylemex.autopass.R
import com.cylemex.autopass.page.maps.sidebar.SidebarAction
import com.cylemex.autopass.databinding.ItemSidebarItemBinding
import app.permission.viewHolderViewBinding
import items.ActionHandler
import app.sidebar.SettingsMenu
import app.sidebar.SidebarItem

class SidebarItemViewHolder(
    view: View,
    actionHandler: ActionHandler
) : BaseSidebarViewHolder<SidebarItem.Item>(view, actionHandler) {

    private val binding by viewHolderViewBinding(
        ItemSidebarItemBinding::bind
    )

    companion object {
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_sidebar_item
    }

    override fun bind(item: SidebarItem.Item) {
        itemView.setOnClickListener {
            // This when has no else branch, so it must cover every SettingsMenu value, and adding
            // a menu entry will not compile until that entry is mapped to an action.
            val action = when (item.type) {
                SettingsMenu.PAYMENT_RECORD -> SidebarAction.ClickPaymentRecord
                SettingsMenu.CAR_PLATE_SETTING -> SidebarAction.ClickCarPlate
                SettingsMenu.PAYMENT_METHOD_SETTING -> SidebarAction.ClickPaymentMethod
                SettingsMenu.RECEIPT_SETTING -> SidebarAction.ClickReceiptSettings
            }
            actionHandler.onAction(action)
        }

        binding.badge.setImageResource(item.type.iconResId)
        binding.title.text = item.type.title

        // GONE rather than INVISIBLE means a hidden icon takes no space, and both flags are set on
        // every bind, so a recycled row never keeps the old visibility.
        binding.imgWarning.visibility =
            if (item.showWarning) View.VISIBLE else View.GONE
        binding.imgAlert.visibility =
            if (item.showAlert) View.VISIBLE else View.GONE
    }
}
