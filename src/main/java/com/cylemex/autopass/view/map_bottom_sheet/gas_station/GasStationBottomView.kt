package com.cylemex.autopass.view.map_bottom_sheet.gas_station

import android.content.Context
import android.view.View
import com.cylemex.autopass.R
import com.cylemex.autopass.view.map_bottom_sheet.BottomView

/** A gas station's sheet: name and distance; stations take no space reports. */
class GasStationBottomView(context: Context) : BottomView(context) {
    init {
        findViewById<View>(R.id.layoutReport).visibility = View.GONE
    }
}
