/*
 * Adapter that reuses two lazily built holders, a parking lot header and a status report row, in
 * place of inflating new ones for their view types. Bind calls go to whichever holder owns the
 * data. Each toolbar bottom change produces two dispatches to the mediator: a SHOW or HIDE status
 * for the report row, then a slide offset for the header. The parkingPoint getter gives the report
 * row's on-screen location when it is attached.
 */
package adapter

import action.ActionHandler
import android.graphics.Point
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.FetchState
import app.api.request.ReportParkingLotStatus
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.view.WalkingTimeView
import parkinglot.sheet.ParkingLotHeaderViewHolder
import parkinglot.sheet.ReportStatusViewHolder
import poi.sheet.ItemCallbacks
import poi.sheet.PoiBottomSheetController
import poi.sheet.StatusListener.DisplayStatus
import poi.sheet.ToolbarListener

class ParkingLotViewHolder(
    recyclerView: RecyclerView,
    actionHandler: ActionHandler,
    private val mediator: PoiBottomSheetController
) : ItemAdapter(actionHandler), ItemCallbacks, ToolbarListener {

    val parkingPoint: Point?
        get() {
            // The return inside the lambda leaves the getter itself, at the first status report
            // item, so find never moves past it.
            items.find {
                when (it) {
                    is PoiDetailItem.ParkingLotStatusReport -> {
                        return if (parkingView.itemView.parent == null) {
                            null
                        } else {
                            parkingView.getLocationOnScreen()
                        }
                    }
                    else -> false
                }
            }
            // Reached only when no status report item is in the list.
            return null
        }

    val count: Int
        get() = itemCount

    /**
     * Both holders are built from the RecyclerView on first use and then reused for every request
     * of their view type.
     */
    private val stationView: ParkingLotHeaderViewHolder by lazy {
        ParkingLotHeaderViewHolder(recyclerView)
    }

    private val parkingView: ReportStatusViewHolder by lazy {
        ReportStatusViewHolder(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            R.layout.item_parking_lot_header -> stationView
            R.layout.item_parkinglot_report_status -> parkingView
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun getFraction(toolbarBottom: Int): Float {
        // The header supplies its title width at the given toolbar bottom, and
        // updateStationVisibility subtracts this from 1 to get the slide offset.
        return stationView.titleWidthAt(toolbarBottom)
    }

    fun bindParkingLot(poi: ParkingLot) {
        stationView.setParkingLot(poi)
    }

    fun bindDrivingTime(drivingTime: FetchState) {
        stationView.setDrivingTime(drivingTime)
    }

    fun bindStatus(status: ReportParkingLotStatus.LotStatus) {
        parkingView.animateStatus(status)
    }

    fun bindWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        stationView.setWalkingTime(walkingTimeViewObj)
    }

    private fun updateParkingVisibility(toolbarBottom: Int) {
        items.find { it is PoiDetailItem.ParkingLotStatusReport }?.also {
            if (parkingView.itemView.parent == null) {
                // A detached report row counts as out of view, so the status is shown. When the
                // row is attached, it is hidden only while it overlaps the toolbar.
                mediator.dispatchDisplayStatus(DisplayStatus.SHOW)
            } else {
                val overlap = parkingView.isOverlapping(toolbarBottom)
                if (overlap) mediator.dispatchDisplayStatus(DisplayStatus.HIDE)
                else mediator.dispatchDisplayStatus(DisplayStatus.SHOW)
            }
        } ?: mediator.dispatchDisplayStatus(DisplayStatus.HIDE)
    }

    private fun updateStationVisibility(toolbarBottom: Int) {
        items.find { it is PoiDetailItem.ParkingLotHeader }?.also {
            if (stationView.itemView.parent == null) {
                mediator.dispatchSlideOffset(1f)
            } else {
                // Example: a title width value of 0.3 dispatches an offset of 0.7. No header item
                // dispatches 0, and a detached header dispatches 1.
                mediator.dispatchSlideOffset(1 - getFraction(toolbarBottom))
            }
        } ?: mediator.dispatchSlideOffset(0f)
    }

    override fun setFraction(fraction: Float) {
        stationView.setScrollFraction(fraction)
    }

    override fun onToolbarBottomChanged(toolbarBottom: Int) {
        // The status dispatch goes out first and the slide offset second, on every change.
        updateParkingVisibility(toolbarBottom)
        updateStationVisibility(toolbarBottom)
    }
}
