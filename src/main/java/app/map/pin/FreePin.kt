package app.map.pin

import app.map.data.FreeHeaderStatus
import app.map.data.MapPoi

/**
 * isFreeVisible swaps the price and times for the free label.
 */
interface FreePin : PinLabeled {
    val price: String

    val isFreeVisible: Boolean

    val isTimesShown: Boolean

    val color: MapPoi.PoiColor

    val status: FreeHeaderStatus
}
