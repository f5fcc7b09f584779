/*
 * Shows a phone number row and sends taps on it to the action handler.
 */
package parkinglot.sheet

import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetPhoneBinding
import action.ActionHandler
import com.cylemex.autopass.R

class PhoneViewHolder(parent: ViewGroup) : ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_phone) {
    private val binding by viewHolderViewBinding(ItemParkingLotBottomSheetPhoneBinding::bind)

    override fun bind(actionHandler: ActionHandler, item: PoiDetailItem) {
        // Any other item subtype throws ClassCastException; only Phone items may be bound here.
        item as PoiDetailItem.Phone
        val number = item.phone
        binding.vectorText.text = number
        // The listener captures this bind's number, so recycled rows report what they show.
        binding.vectorText.setOnClickListener {
            actionHandler.onPhoneClick(number)
        }
    }

    companion object
}
