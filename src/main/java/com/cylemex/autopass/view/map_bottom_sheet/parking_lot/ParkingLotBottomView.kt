package com.cylemex.autopass.view.map_bottom_sheet.parking_lot

import android.content.Context
import android.view.View
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.view.map_bottom_sheet.BottomView

/** A parking lot in the map's bottom sheet, with the two availability reports (full, spaces left). */
class ParkingLotBottomView(context: Context) : BottomView(context) {
    private var onReport: (ParkingLot, isFail: Boolean) -> Unit = { _, _ -> }

    init {
        findViewById<View>(R.id.layoutReport).visibility = View.VISIBLE
        findViewById<View>(R.id.buttonReportFull).setOnClickListener { report(true) }
        findViewById<View>(R.id.buttonReportSpace).setOnClickListener { report(false) }
    }

    override fun name(poi: Poi) = (poi as ParkingLot).name

    override fun hasDetail(poi: Poi) = (poi as ParkingLot).detail != null

    fun setOnReport(callback: (ParkingLot, isFail: Boolean) -> Unit) {
        onReport = callback
    }

    private fun report(isFail: Boolean) {
        (getPoi() as? ParkingLot)?.let { onReport(it, isFail) }
    }
}
