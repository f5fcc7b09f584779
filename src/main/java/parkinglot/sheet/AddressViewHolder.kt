/*
 * Shows a point of interest's address in a sheet row. A long press copies the address to the
 * clipboard and shows a short confirmation toast. Separately, applyDisplayName shows or hides the
 * name line according to a PoiNameState.
 */
package parkinglot.sheet

import action.ActionHandler
import adapter.ItemAdapter.ItemHolder
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import app.poi.detail.PoiNameState
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetAddressBinding
import util.copyToClipboard

class AddressViewHolder(
    parent: ViewGroup
) : ItemHolder(parent, R.layout.list_item_address) {
    companion object {
        private const val visibilityGone = View.GONE
    }

    /**
     * The binding is made lazily from the item view, so the inflated layout must contain both
     * addressText and textPoiName.
     */
    private val binding by viewHolderViewBinding(ItemParkingLotBottomSheetAddressBinding::bind)

    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        // The cast throws ClassCastException for any other item type. A null address clears both
        // the text and the long-click listener.
        val address = (item as PoiDetailItem.Address).address
        if (address != null) {
            binding.addressText.text = address
            binding.addressText.setOnLongClickListener {
                itemView.context.copyToClipboard(address)
                Toast.makeText(
                    itemView.context,
                    itemView.context.getString(R.string.text_copy_to_clipboard),
                    Toast.LENGTH_SHORT
                ).show()
                // Returning true marks the long press as consumed, so no further long-click
                // handling runs for it.
                return@setOnLongClickListener true
            }
        } else {
            binding.addressText.text = null
            binding.addressText.setOnLongClickListener(null)
        }
    }

    /**
     * applyDisplayName is called separately from bind. Hidden only sets the name view to gone and
     * leaves its old text in place. ShowName sets the text first and then makes the view visible.
     */
    fun applyDisplayName(displayNameStrategy: PoiNameState) {
        when (displayNameStrategy) {
            is PoiNameState.Hidden -> {
                binding.textPoiName.visibility = visibilityGone
            }
            is PoiNameState.ShowName -> {
                binding.textPoiName.text = displayNameStrategy.name
                binding.textPoiName.visibility = View.VISIBLE
            }
        }
    }
}
