/*
 * Binds the collapsible header row of a chain store's sheet by forwarding every value to a single
 * header view. bind sets the view's actions and its height from the item. The other methods push
 * the store, the driving and walking times and a collapse progress, and report the title's
 * geometry back to the caller.
 */
package parkinglot.sheet

import action.ActionHandler
import adapter.ItemAdapter.ItemHolder
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.api.FetchState
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemPoiBottomSheetChainStoreHeaderBinding
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.view.WalkingTimeView
import poi.sheet.ItemCallbacks

class ChainStoreHeaderViewHolder(
    parent: ViewGroup
) : ItemHolder(parent, R.layout.list_item_chain_store_header) {
    companion object

    private val binding by viewHolderViewBinding(ItemPoiBottomSheetChainStoreHeaderBinding::bind)

    fun getTitleBottom(): Int {
        return binding.headerView.titleBottom
    }

    fun getTitleOffset(align: Int): Float {
        return binding.headerView.computeTitleFraction(align)
    }

    fun bindChainStore(poi: ChainStore) {
        binding.headerView.updatePoi(poi)
    }

    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        // Throws ClassCastException if the item is not a ChainStoreHeader.
        item as PoiDetailItem.ChainStoreHeader
        binding.headerView.bind(actionHandler, item.containsSearchInfo)
        binding.headerView.updateLayoutParams {
            // getDimension returns pixels as a float and toInt truncates, so 120.7 px becomes 120.
            // Rows with search info take the longer height.
            height = if (item.containsSearchInfo) {
                itemView.resources.getDimension(R.dimen.chain_store_header_height_long)
            } else {
                itemView.resources.getDimension(R.dimen.chain_store_header_height)
            }.toInt()
        }
    }

    fun bindDrivingTime(drivingTime: FetchState) {
        binding.headerView.setDrivingTime(drivingTime)
    }

    fun bindWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        binding.headerView.setWalkingTime(walkingTimeViewObj)
    }

    /**
     * The progress is applied as the header's collapse alpha.
     */
    fun setProgress(progress: Float) {
        binding.headerView.setCollapseAlpha(progress)
    }
}
