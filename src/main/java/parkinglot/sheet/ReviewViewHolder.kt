/*
 * Shows an editor review row with the review's message and its update date, formatted by
 * formatDate.
 */
package parkinglot.sheet

import action.ActionHandler
import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetEditorReviewBinding
import app.util.formatDate

class ReviewViewHolder(
    parent: ViewGroup
) : ItemHolder(parent, R.layout.list_item_editor_review) {
    companion object

    private val binding by viewHolderViewBinding(ItemParkingLotBottomSheetEditorReviewBinding::bind)

    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        // Throws ClassCastException for any item other than EditorReview, so the adapter must pair
        // this holder with that item type.
        item as PoiDetailItem.EditorReview
        binding.messageText.text = item.mochiReview.message
        binding.dateText.text = item.mochiReview.updatedAt.formatDate()
    }
}
