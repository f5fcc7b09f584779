/*
 * Binds the header row of a gas station's sheet by forwarding everything to one header view. bind
 * sets the view's actions and a height chosen from the item. The other methods push the station, a
 * fuel price, the driving and walking times and a sheet progress, or read back the title's bottom
 * and its visible ratio.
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
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetGasStationHeaderBinding
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.GasStationDetail
import com.cylemex.autopass.view.WalkingTimeView
import poi.sheet.ItemCallbacks

class GasStationHeaderViewHolder(
    parent: ViewGroup
) : ItemHolder(parent, R.layout.list_item_gas_station_header) {
    companion object

    private val binding by viewHolderViewBinding(ItemParkingLotBottomSheetGasStationHeaderBinding::bind)

    fun getTitleBottom(): Int {
        return binding.headerView.titleBottom
    }

    fun getTitleOffset(align: Int): Float {
        return binding.headerView.getTitleVisibleRatio(align)
    }

    fun bindGasStation(poi: GasStation) {
        binding.headerView.setStation(poi)
    }

    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        // Throws ClassCastException for any item other than GasStationHeader.
        item as PoiDetailItem.GasStationHeader

        binding.headerView.bind(actionHandler, item.containsSearchInfo)
        binding.headerView.updateLayoutParams {
            // Uses the chain-store header heights, taking the long one when search info is
            // present. The float pixel size is truncated by toInt, so 96.5 becomes 96.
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

    fun bindPrice(
        gasoline: Gasoline,
        priceInfo: GasStationDetail.PriceInfo
    ) {
        binding.headerView.setPriceText(gasoline, priceInfo)
    }

    fun bindWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        binding.headerView.setWalkingTimeState(walkingTimeViewObj)
    }

    fun setProgress(progress: Float) {
        // The progress goes to the header's setSheetHeight, not to an alpha as in the chain-store
        // header.
        binding.headerView.setSheetHeight(progress)
    }
}
