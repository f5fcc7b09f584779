/*
 * Shows a parking lot's memos as one expandable text block, built from the lines of a Memo item.
 */
package parkinglot.sheet

import adapter.ItemAdapter
import android.view.ViewGroup
import action.ActionHandler
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetMemoBinding

class MemoViewHolder(parent: ViewGroup) : ItemAdapter.ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_memo) {
    private val binding by viewHolderViewBinding { ItemParkingLotBottomSheetMemoBinding.bind(it) }
    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        val memos = (item as PoiDetailItem.Memo).memos
        // Each memo becomes one line, so memos ["A", "B"] give the summary "A\nB". This holder
        // passes a fixed false where OpeningTimeViewHolder passes a computed flag.
        binding.expandableText.setSummary(memos.joinToString("\n"), false)
    }

    companion object {
        const val SPAN_SIZE = 8
    }
}
