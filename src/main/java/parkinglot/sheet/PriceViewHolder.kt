/*
 * Fills an expandable text with a parking lot's prices: a summary, the full list and a pricing
 * title.
 */
package parkinglot.sheet

import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetPriceBinding
import action.ActionHandler
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot

class PriceViewHolder(parent: ViewGroup) : ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_price) {
    private val binding by viewHolderViewBinding(ItemParkingLotBottomSheetPriceBinding::bind)

    override fun bind(actionHandler: ActionHandler, item: PoiDetailItem) {
        val poi = (item as PoiDetailItem.Price).poi as ParkingLot
        val context = itemView.context

        kotlin.run {
            // Without detail or price details the block exits and the view is left as it was.
            val details = poi.detail?.priceDetails ?: return@run
            val current = details.current
            val complete = details.complete

            // Show the current prices, falling back to the complete list when there are none
            val summary = current.joinToString("\n").ifEmpty { complete.joinToString("\n") }
            // Example: empty current and complete [A, B] make summary and expanded text both A and
            // B on two lines.
            val expandedContent = complete.joinToString("\n")

            // The second argument is true only when summary and full list differ, e.g. current [A]
            // against complete [A, B].
            binding.expandableText.setSummary(summary, summary != expandedContent)
            binding.expandableText.setExpandedContent(expandedContent)
            binding.expandableText.setExpandedTitle(context.getString(R.string.title_modal_pricing))
        }
    }

    companion object
}
