/*
 * Binds the parking-lot sheet header and forwards values that a caller holding this holder pushes
 * in after bind: the lot, the driving and walking times and the slide offset. bind sets the
 * header's height from one of two dimension resources. titleBottom and titleWidthAt return what
 * the header view reports, so the caller can read its layout.
 */
package parkinglot.sheet

import adapter.ItemAdapter
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import action.ActionHandler
import app.api.FetchState
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.view.WalkingTimeView
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetParkingLotHeaderBinding
import poi.sheet.ItemCallbacks

class ParkingLotHeaderViewHolder(parent: ViewGroup)
    : ItemAdapter.ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_parking_lot_header) {
    private val binding by viewHolderViewBinding { ItemParkingLotBottomSheetParkingLotHeaderBinding.bind(it) }
    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        with(item as PoiDetailItem.ParkingLotHeader){
            // The header view receives the handler together with containsSearchInfo, so it is
            // rebound on every bind of a recycled holder.
            binding.headerView.bind(actionHandler, containsSearchInfo)
            binding.headerView.updateLayoutParams<ViewGroup.LayoutParams> {
                // If either search info or benefit info is present, the taller search header
                // height is used. Only when both are false does the POI height apply. getDimension
                // returns a Float, and toInt truncates it to whole pixels.
                height = (if (containsSearchInfo || showBenefitInfo){
                    itemView.resources.getDimension(R.dimen.search_bottom_sheet_header_height)
                } else
                    itemView.resources.getDimension(R.dimen.poi_bottom_sheet_header_height)
                ).toInt()
           }
        }
    }

    fun titleBottom(): Int {
        return binding.headerView.getTitleBottom()
    }

    /**
     * Returns the header view's getOverlapFraction for the given width, a Float.
     */
    fun titleWidthAt(width: Int): Float {
        return binding.headerView.getOverlapFraction(width)
    }

    fun setParkingLot(poi: ParkingLot) {
        binding.headerView.updateParkingLot(poi)
    }

    fun setDrivingTime(drivingTime: FetchState) {
        binding.headerView.setDrivingTime(drivingTime)
    }

    fun setWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        binding.headerView.setWalkingTime(walkingTimeViewObj)
    }

    /**
     * Passes the offset to the header's onSlideOffset unchanged.
     */
    fun setScrollFraction(offset: Float) {
        binding.headerView.onSlideOffset(offset)
    }

    companion object {
        const val SPAN_SIZE = 8
    }
}
