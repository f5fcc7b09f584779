package com.cylemex.autopass.view.map_bottom_sheet.parking_lot

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.view.map_bottom_sheet.BottomView

/** A parking lot's sheet: its last reported space status and the two report buttons. */
class ParkingLotBottomView(context: Context) : BottomView(context) {

    /** [callback] gets the lot and whether its status could not be told at a glance (the form). */
    fun setOnReport(callback: (ParkingLot, Boolean) -> Unit) {
        findViewById<View>(R.id.buttonReport).setOnClickListener { (getPoi() as? ParkingLot)?.let { callback(it, false) } }
        findViewById<View>(R.id.buttonReportForm).setOnClickListener { (getPoi() as? ParkingLot)?.let { callback(it, true) } }
    }

    override fun refresh() {
        super.refresh()
        val lot = getPoi() as? ParkingLot ?: return
        findViewById<TextView>(R.id.textSpaceReportState).setText(when (lot.spaceStatus()) {
            ParkingLot.SpaceStatus.Empty -> R.string.space_report_status_empty
            ParkingLot.SpaceStatus.AlmostFull -> R.string.space_report_status_nearly_full
            ParkingLot.SpaceStatus.Full -> R.string.space_report_status_full
            else -> R.string.parking_lot_detail_status_unknown
        })
    }
}
