/*
 * Declares what a parking-lot price pin shows (price, free and per-time flags, pin colour, header
 * status) and maps each header status to its badge drawable.
 */
package app.map.pin

import app.map.data.ParkingLotHeader as FreeHeaderStatus
import com.cylemex.autopass.R
import app.map.data.MapPoi

interface FreePin : PinLabeled {
    val price: String

    val isFreeVisible: Boolean

    val isTimesShown: Boolean

    val color: MapPoi.PoiColor

    val status: FreeHeaderStatus
}

/** The badge image of a parking lot's header; NONE has none. */
val FreeHeaderStatus.iconRes: Int
    get() = when (this) {
        FreeHeaderStatus.NONE -> 0
        FreeHeaderStatus.MOCHI_SPACE -> R.drawable.ic_poi_introduction_parking_space
        FreeHeaderStatus.RATE_REFERRAL -> R.drawable.ic_poi_introduction_support_payment
    }
