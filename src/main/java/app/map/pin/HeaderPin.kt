/*
 * Adds a header status and an id to a pin's label; PoiPinHolder uses the id to pick the pin's POI
 * collection, and an extension maps each status to a badge drawable.
 */
package app.map.pin

import app.map.data.PoiHeader as HeaderStatus
import com.cylemex.autopass.R

interface HeaderPin : PinLabeled {
    val headerStatus: HeaderStatus
    val id: String
}

/** The badge image of a header; NONE has none. */
val HeaderStatus.iconRes: Int
    get() = when (this) {
        HeaderStatus.NONE -> 0
        HeaderStatus.MOCHI_PASS -> R.drawable.svg_mochipass
        HeaderStatus.MOCHI_PAY -> R.drawable.ic_payment_mochipay
        HeaderStatus.NORRA_RIO -> R.drawable.ic_payment_fastpass
        HeaderStatus.CHAIN_STORE_REFUELING -> R.drawable.ic_payment_barcode
    }
