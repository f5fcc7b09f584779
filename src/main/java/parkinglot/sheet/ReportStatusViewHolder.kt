/*
 * Shows a parking lot's space status next to a button for reporting it. bind first resets the
 * status to unknown. It then picks the text and color from a user space report when there is one,
 * or else from the lot's own availability, and appends how long ago the report was updated. The
 * other methods let a caller locate the report button on screen and, through animateStatus, fade
 * in a success message for a given LotStatus.
 */
package parkinglot.sheet

import adapter.ItemAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import action.ActionHandler
import action.ParkingLotActionHandler
import app.api.request.ReportParkingLotStatus.LotStatus
import app.permission.getLocationOnScreenPoint
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import app.poi.detail.PoiSection
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.SpaceReportStatus
import com.cylemex.autopass.domain.model.poi.UpdatedAt
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetReportParkingLotStatusBinding
import java.util.Date

class ReportStatusViewHolder(parent: ViewGroup) : ItemAdapter.ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_report_parking_lot_status) {
    private val binding by viewHolderViewBinding { ItemParkingLotBottomSheetReportParkingLotStatusBinding.bind(it) }
    override fun bind(actionHandler: ActionHandler, item: PoiDetailItem) {
        // The listener is replaced on every bind, so a recycled holder always reports clicks to
        // the current actionHandler.
        binding.textReportParkingLotStatus.setOnClickListener{ onHeaderClicked(actionHandler, it) }
        // The cast throws if the adapter binds any item other than ParkingLotStatusReport.
        with(item as PoiDetailItem.ParkingLotStatusReport){
            val parkingLot = parkingLot
            val details = parkingLot.detail
            // Text, color and icon start as unknown, so with no detail or no spaceInformation the
            // unknown status shows instead of what the recycled view last had.
            binding.textParkingLotStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poiDetailStatusUnknownColor ))
            binding.textParkingLotStatus.text = itemView.context.getString(R.string.parking_lot_detail_status_unknown)
            if (details != null){
                val spaceInformation = details.spaceInformation
                if (spaceInformation != null){
                    // details is already non-null here, so this safe call yields
                    // details.spaceReport.
                    val spaceReport = parkingLot.detail?.spaceReport
                    val availableLots = spaceInformation.availableLots

                    binding.textParkingLotStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                    // A user report takes precedence over the lot's own count. availableLots is
                    // read only when spaceReport is null, and with neither the unknown status is
                    // kept.
                    when{
                        spaceReport == null && availableLots == null -> {
                            binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poiDetailStatusUnknownColor ))
                            binding.textParkingLotStatus.text = itemView.context.getString(R.string.parking_lot_detail_status_unknown)
                        }

                        spaceReport == null && availableLots != null -> {
                            // spaceStatus is computed by ParkingLot itself. This branch only maps
                            // its four values to a color and a string.
                            val status = parkingLot.spaceStatus()
                            // Each branch sets the text color as a side effect and yields the
                            // string, which is assigned once the when finishes.
                            val text = when (status){
                                ParkingLot.SpaceStatus.Full -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poi_detail_status_full))
                                    itemView.context.getString(R.string.space_report_status_full)
                                }
                                ParkingLot.SpaceStatus.AlmostFull -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poi_detail_status_almost_full))
                                    itemView.context.getString(R.string.space_report_status_nearly_full)
                                }
                                ParkingLot.SpaceStatus.Empty -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poi_detail_status_empty))
                                    itemView.context.getString(R.string.space_report_status_empty)
                                }
                                ParkingLot.SpaceStatus.Unknown -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poiDetailStatusUnknownColor ))
                                    itemView.context.getString(R.string.parking_lot_detail_status_unknown)
                                }
                            }
                            binding.textParkingLotStatus.text = text
                        }
                        spaceReport != null -> {
                            val reportStatus = spaceReport.status()
                            // The when covers three SpaceReportStatus values, with no unknown
                            // case, so a report always shows the full, almost full or empty text.
                            val text = when(reportStatus){
                                SpaceReportStatus.Full -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poi_detail_status_full))
                                    itemView.context.getString(R.string.space_report_status_full)
                                }
                                SpaceReportStatus.AlmostFull -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poi_detail_status_almost_full))
                                    itemView.context.getString(R.string.space_report_status_nearly_full)
                                }
                                SpaceReportStatus.Empty -> {
                                    binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.poi_detail_status_empty))
                                    itemView.context.getString(R.string.space_report_status_empty)
                                }
                            }
                            // The elapsed time is measured against the current Date at bind time,
                            // so the label stays fixed until the next bind. For example, a Full
                            // report with Minute(5) shows the full text followed by "(5 分鐘前)".
                            val passedTimeText = when (val passedTime = spaceReport.updatedAt(Date())){
                                is UpdatedAt.Minute -> "(${passedTime.minute} 分鐘前)"
                                is UpdatedAt.Second -> "(${passedTime.second} 秒前)"
                            }
                            binding.textParkingLotStatus.text = "$text $passedTimeText"
                        }

                    } // when end
                }
            }
        }
    }

    /**
     * Gives the screen position of the report button, not of the status text.
     */
    fun getLocationOnScreen() = binding.textReportParkingLotStatus.getLocationOnScreenPoint()

    /**
     * True when the button's bottom edge, its screen y plus its height, lies below locationY,
     * which must also be in screen coordinates. For example, y 1200 and height 96 give 1296, so
     * locationY 1250 overlaps and 1300 does not.
     */
    fun isOverlapping(locationY: Int) : Boolean {
        val headerView = binding.textReportParkingLotStatus
        return headerView.getLocationOnScreenPoint().y + headerView.height > locationY
    }

    /**
     * Fades the status text out over 150 ms. When the fade ends, the listener swaps in the success
     * message, adds a bell on the right and sets alpha straight back to 1, so the new text appears
     * without a fade-in.
     */
    fun animateStatus(status: LotStatus){
        binding.textParkingLotStatus
            .animate()
            .setDuration(150L)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.textParkingLotStatus.run {
                        text = when (status) {
                            LotStatus.FULL -> context.getString(R.string.success_report_full)
                            LotStatus.ALMOST_FULL -> context.getString(R.string.success_report_nearly_full)
                            LotStatus.EMPTY -> context.getString(R.string.success_report_empty)
                        }

                        // The bell and this color remain until the next bind, whose reset to
                        // unknown clears them.
                        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_bell), null)
                        binding.textParkingLotStatus.setTextColor(ContextCompat.getColor(context, R.color.poi_detail_status_unknown))
                        alpha = 1f
                    }
                }
            })
            .start()
    }

    /**
     * The handler is cast only when the button is clicked, so binding with a handler that is not a
     * ParkingLotActionHandler fails at the click, not at bind. The click is reported as coming
     * from PoiSection.HEADER.
     */
    private fun onHeaderClicked(actionHandler: ActionHandler, view: View) {
        (actionHandler as ParkingLotActionHandler).onReportStatusClicked(PoiSection.HEADER)
    }

    /**
     * Each of these sheet holders declares the same SPAN_SIZE of 8.
     */
    companion object {
        const val SPAN_SIZE = 8
    }
}
