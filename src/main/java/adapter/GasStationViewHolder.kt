/*
 * Adapter that reuses a single lazily built header holder for the gas station header view type and
 * passes station, driving time, walking time and price binds through to it. On each toolbar bottom
 * change it dispatches a slide offset to the mediator. With no header item the offset is 0, with a
 * header that has no parent it is 1, and otherwise it is 1 minus the header's title offset at that
 * toolbar bottom.
 */
package adapter

import action.ActionHandler
import android.view.ViewGroup
import app.api.FetchState
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.GasStationDetail
import com.cylemex.autopass.view.WalkingTimeView
import parkinglot.sheet.GasStationHeaderViewHolder
import poi.sheet.ItemCallbacks
import poi.sheet.PoiBottomSheetController
import poi.sheet.ToolbarListener

class GasStationViewHolder(
    viewGroup: ViewGroup,
    actionHandler: ActionHandler,
    private val mediator: PoiBottomSheetController
) : ItemAdapter(actionHandler), ItemCallbacks, ToolbarListener {

    val count: Int
        get() = itemCount

    private val gasStationView: GasStationHeaderViewHolder by lazy {
        GasStationHeaderViewHolder(viewGroup)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            // The same instance is returned on every call, so data bound through the methods below
            // stays on the one displayed header.
            R.layout.item_gas_station_header -> gasStationView
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun getFraction(toolbarBottom: Int): Float {
        return gasStationView.getTitleOffset(toolbarBottom)
    }

    fun bindGasStation(poi: GasStation) {
        gasStationView.bindGasStation(poi)
    }

    fun bindDrivingTime(drivingTime: FetchState) {
        gasStationView.bindDrivingTime(drivingTime)
    }

    /**
     * Forwards the chosen gasoline together with its price info to the header's price display.
     */
    fun bindGasoline(gasoline: Gasoline, priceInfo: GasStationDetail.PriceInfo) {
        gasStationView.bindPrice(gasoline, priceInfo)
    }

    fun bindWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        gasStationView.bindWalkingTime(walkingTimeViewObj)
    }

    private fun updateVisibility(toolbarBottom: Int) {
        val gasStationItem = items.find { it is PoiDetailItem.GasStationHeader }
        gasStationItem?.also {
            // A header with no parent is treated as scrolled away, giving the full offset.
            // Example: a title offset of 0.4 while attached dispatches 0.6.
            if (gasStationView.itemView.parent == null) {
                mediator.dispatchSlideOffset(1f)
            } else {
                val fraction = 1 - getFraction(toolbarBottom)
                mediator.dispatchSlideOffset(fraction)
            }

        } ?: mediator.dispatchSlideOffset(0f)
    }

    override fun setFraction(fraction: Float) {
        gasStationView.setProgress(fraction)
    }

    override fun onToolbarBottomChanged(toolbarBottom: Int) {
        updateVisibility(toolbarBottom)
    }
}
