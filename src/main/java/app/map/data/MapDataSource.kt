/*
 * Every pin call converts its place to a MapPoi and renders a new bitmap, with no caching. label
 * and color pick the text and badge colour by MapPoi subtype, and draw sizes everything from the
 * system display density times a scale. A normal pin and a selected pin differ only in that scale,
 * so a selected pin has 1.3 times the text size and padding. A chain store also needs the filter
 * config for its conversion.
 */
package app.map.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.map.MapFilterConfig
import android.content.res.Resources
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot

/**
 * Draws the map pins: a badge in the place's colour with its label (a parking lot's price, else
 * its name); the selected pin is drawn larger.
 */
class MapDataSource {

    fun pin(parkingLot: ParkingLot): Bitmap = draw(parkingLot.toParkingLotPoi(), 1f)
    fun pin(gasStation: GasStation): Bitmap = draw(gasStation.toGasStationPoi(), 1f)
    fun pin(chainStore: ChainStore, config: MapFilterConfig): Bitmap = draw(chainStore.toChainStorePoi(config), 1f)
    fun pin(parking: Parking): Bitmap = draw(parking.toParkingPoi(), 1f)

    /**
     * Same conversion as pin, drawn at SELECTED_SCALE.
     */
    fun selectedPin(parkingLot: ParkingLot): Bitmap = draw(parkingLot.toParkingLotPoi(), SELECTED_SCALE)
    fun selectedPin(gasStation: GasStation): Bitmap = draw(gasStation.toGasStationPoi(), SELECTED_SCALE)
    fun selectedPin(chainStore: ChainStore, config: MapFilterConfig): Bitmap = draw(chainStore.toChainStorePoi(config), SELECTED_SCALE)
    fun selectedPin(parking: Parking): Bitmap = draw(parking.toParkingPoi(), SELECTED_SCALE)

    /**
     * A parking lot shows its price with a leading "$", plus "/次" when perDay: a price of 30 per
     * day gives "$30/次". Every other kind shows a name or a plate.
     */
    private fun label(poi: MapPoi): String = when (poi) {
        is MapPoi.Parkinglot -> if (poi.perDay) "$${poi.price}/次" else "$${poi.price}"
        is MapPoi.Parking -> poi.plateNumber
        is MapPoi.GasStation -> poi.name.value
        is MapPoi.GasStationCollection -> poi.name.value
        is MapPoi.GasStationSelfService -> poi.name
        is MapPoi.ChainStore -> poi.name.value
    }

    /**
     * Only parking lots use their own PoiColor. A Parking gets the BLUE value, a chain store gets
     * one of two values by inCorporate, and all gas-station kinds fall to else, which is the RED
     * value.
     */
    private fun color(poi: MapPoi): Int = when (poi) {
        is MapPoi.Parkinglot -> when (poi.color) {
            MapPoi.PoiColor.BLUE -> 0xFF1E88E5.toInt()
            MapPoi.PoiColor.ORANGE -> 0xFFFB8C00.toInt()
            MapPoi.PoiColor.RED -> 0xFFE53935.toInt()
            MapPoi.PoiColor.GRAY -> 0xFF9E9E9E.toInt()
            MapPoi.PoiColor.PURPLE -> 0xFF8E24AA.toInt()
            MapPoi.PoiColor.IRON_GRAY -> 0xFF546E7A.toInt()
        }
        is MapPoi.Parking -> 0xFF1E88E5.toInt()
        is MapPoi.ChainStore -> if (poi.inCorporate) 0xFF00897B.toInt() else 0xFF3C3C3C.toInt()
        else -> 0xFFE53935.toInt()
    }

    private fun draw(poi: MapPoi, scale: Float): Bitmap {
        // Uses the system Resources rather than a Context. For example, density 2 at scale 1.3
        // gives 2.6, so the text is 31.2px and the padding 15.6px.
        val density = Resources.getSystem().displayMetrics.density * scale
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 12 * density
        }
        val label = label(poi)
        val padding = 6 * density
        // Label width plus padding on both sides, truncated to Int. coerceAtLeast(1) keeps
        // createBitmap from getting a zero size when the label is empty.
        val width = (text.measureText(label) + 2 * padding).toInt().coerceAtLeast(1)
        // With the numbers above: 31.2 + 31.2 = 62.4, which becomes 62px.
        val height = (text.textSize + 2 * padding).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = color(poi) }
        // The corner radius equals the padding, so the rounded corners scale with the pin.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), padding, padding, background)
        // ascent is negative, so the baseline sits below the top padding by 90% of the ascent. An
        // ascent of -29 gives 15.6 + 26.1 = 41.7px.
        canvas.drawText(label, padding, padding - text.ascent() * 0.9f, text)
        return bitmap
    }

    private companion object {
        const val SELECTED_SCALE = 1.3f
    }
}
