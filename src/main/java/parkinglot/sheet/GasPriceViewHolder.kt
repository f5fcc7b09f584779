/*
 * Shows a gas station's formatted prices, with a button that expands or collapses them through the
 * handler. The handler must also implement PriceActions.
 */
package parkinglot.sheet

import action.ActionHandler
import action.PriceActions
import adapter.ItemAdapter.ItemHolder
import android.view.View
import android.view.ViewGroup
import app.core.GasPriceFormatter
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemBottomSheetGasPriceBinding
import com.cylemex.autopass.domain.model.poi.GasStation

class GasPriceViewHolder(
    parent: ViewGroup
) : ItemHolder(parent, R.layout.list_item_image_text_text2) {
    companion object

    private val binding by viewHolderViewBinding(ItemBottomSheetGasPriceBinding::bind)

    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        val gasStation = (item as PoiDetailItem.GasPrice).poi

        // If the poi is not a GasStation, every view keeps whatever an earlier bind set.
        if (gasStation is GasStation) {
            // With no detail or price info, the method returns before bindButton, so the label and
            // the click listener stay as they were.
            binding.valueText.text =
                gasStation.detail?.priceInfo?.let {
                    GasPriceFormatter.formatPrices(itemView.context, it)
                } ?: return

            bindButton(actionHandler as PriceActions)
        }
    }

    private fun bindButton(priceActions: PriceActions) {
        binding.titleText.text = if (priceActions.isExpanded()) {
            itemView.context.getString(R.string.simple_poi_gas_price_collapse_action)
        } else {
            itemView.context.getString(R.string.simple_poi_gas_price_expand_action)
        }
        binding.titleText.setOnClickListener { onPriceButtonClick(priceActions, it) }
    }

    private fun onPriceButtonClick(
        delegate: PriceActions,
        view: View
    ) {
        // A click only calls collapse or expand. The label changes only when the row is bound
        // again and isExpanded then reports the new state.
        if (delegate.isExpanded()) {
            delegate.collapse()
        } else {
            delegate.expand()
        }
    }
}
