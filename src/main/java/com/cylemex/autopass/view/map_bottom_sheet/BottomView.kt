package com.cylemex.autopass.view.map_bottom_sheet

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The content of the older map's POI sheet: the POI's name and its distance from the user; the
 * details below fade in as the sheet is pulled up, and a tap on the name opens the sheet fully.
 */
abstract class BottomView(context: Context) : FrameLayout(context) {
    private var poi: Poi? = null
    private var location: Position? = null

    init {
        View.inflate(context, R.layout.view_poi_bottom, this)
    }

    fun getPoi(): Poi? = poi

    fun setPoi(poi: Poi) {
        this.poi = poi
        refresh()
    }

    fun clear() {
        poi = null
        findViewById<TextView>(R.id.textName).text = ""
        findViewById<TextView>(R.id.textDistance).text = ""
    }

    /** [offset] runs from 0 (collapsed) to 1 (expanded). */
    fun onSlide(offset: Float) {
        findViewById<View>(R.id.layoutDetail).alpha = offset.coerceIn(0f, 1f)
    }

    fun setBottomSheetBehavior(behavior: BottomSheetBehavior<View>) {
        findViewById<View>(R.id.textName).setOnClickListener { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    fun updateMapData(mapData: MapData) {
        location = mapData.location
        setPoi(mapData.poi)
    }

    open fun refresh() {
        val poi = poi ?: return
        findViewById<TextView>(R.id.textName).text = when (poi) {
            is ParkingLot -> poi.name
            is GasStation -> poi.name
            else -> ""
        }
        findViewById<TextView>(R.id.textDistance).text = location?.let {
            val distance = floatArrayOf(0f)
            Location.distanceBetween(it.lat, it.lng, poi.position().lat, poi.position().lng, distance)
            context.getString(R.string.poi_distance_meters, distance[0].toInt())
        } ?: ""
    }
}
