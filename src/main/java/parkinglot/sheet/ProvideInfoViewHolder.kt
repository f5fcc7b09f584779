/*
 * Shows a contribute row for a parking lot; a tap passes that lot to the handler's contribute
 * action.
 */
package parkinglot.sheet

import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetProvideInfoBinding
import action.ActionHandler
import action.ParkingLotActionHandler
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot

class ProvideInfoViewHolder(parent: ViewGroup) : ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_provide_info) {
    private val binding by viewHolderViewBinding(ItemParkingLotBottomSheetProvideInfoBinding::bind)

    override fun bind(actionHandler: ActionHandler, item: PoiDetailItem) {
        // The item must be ProvideInfo, else the cast throws.
        item as PoiDetailItem.ProvideInfo
        val poiInfo: ParkingLot = item.parkingLot
        // The handler cast to ParkingLotActionHandler runs only on tap, so another handler type
        // fails at click, not bind.
        binding.vectorText.setOnClickListener {
            (actionHandler as ParkingLotActionHandler).onContributeClicked(poiInfo)
        }
    }

    companion object
}
