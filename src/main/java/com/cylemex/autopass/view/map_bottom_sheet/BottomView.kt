package com.cylemex.autopass.view.map_bottom_sheet

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.Poi
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * One POI's content in MapBottomContainer: its name, the walking distance from the user's last
 * location, and an error line when the POI came without details. A tap on the name expands the
 * sheet; the detail part fades in as the sheet is dragged up from collapsed.
 */
abstract class BottomView(context: Context) : FrameLayout(context) {
    private var poi: Poi? = null
    private var location: Location? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    init {
        View.inflate(context, R.layout.view_map_bottom_poi, this)
        // A tap on the name opens the whole sheet.
        findViewById<View>(R.id.textName).setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    protected abstract fun name(poi: Poi): String

    protected abstract fun hasDetail(poi: Poi): Boolean

    fun getPoi(): Poi? = poi

    fun setPoi(poi: Poi) {
        this.poi = poi
        refresh()
    }

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<View>) {
        bottomSheetBehavior = behavior
    }

    /** The user's new location gives the distance to the POI on show. */
    fun updateMapData(mapData: MapData) {
        location = mapData.location
        refresh()
    }

    open fun refresh() {
        val poi = poi ?: return
        findViewById<TextView>(R.id.textName).text = name(poi)
        val distance = location?.let {
            val result = FloatArray(1)
            Location.distanceBetween(it.latitude, it.longitude, poi.position().lat, poi.position().lng, result)
            context.getString(R.string.map_bottom_distance, result[0].toInt())
        }
        findViewById<TextView>(R.id.textDistance).text = distance ?: ""
        findViewById<TextView>(R.id.textError).visibility = if (hasDetail(poi)) View.GONE else View.VISIBLE
    }

    open fun clear() {
        poi = null
        location = null
        findViewById<TextView>(R.id.textName).text = ""
        findViewById<TextView>(R.id.textDistance).text = ""
        findViewById<TextView>(R.id.textError).visibility = View.GONE
    }

    /** slideOffset runs from 0 (collapsed) to 1 (expanded), below 0 towards hidden. */
    fun onSlide(slideOffset: Float) {
        findViewById<View>(R.id.layoutDetail).alpha = slideOffset.coerceIn(0f, 1f)
    }
}
