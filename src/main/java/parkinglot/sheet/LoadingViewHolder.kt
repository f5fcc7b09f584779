/*
 * Shows a loading row in the parking-lot bottom sheet by putting the hint of a Loading item into
 * the row's text view.
 */
package parkinglot.sheet

import adapter.ItemAdapter
import android.view.ViewGroup
import action.ActionHandler
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetLoadingBinding

class LoadingViewHolder(parent: ViewGroup) : ItemAdapter.ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_loading) {
    private val binding by viewHolderViewBinding { ItemParkingLotBottomSheetLoadingBinding.bind(it) }
    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
       // The cast throws ClassCastException for any other PoiDetailItem kind, so the adapter must
       // pair this holder only with Loading items.
       with(item as PoiDetailItem.Loading){
            binding.text.text = hint
       }
    }

    companion object {
        const val SPAN_SIZE = 8
    }
}
