package app.map.data

/**
 * The badge drawn above a place's pin: the first way of paying through the app the place takes.
 */
enum class PoiHeader {
    NONE, MOCHI_PASS, MOCHI_PAY, NORRA_RIO, CHAIN_STORE_REFUELING;

    companion object {
        fun of(
            supportMochiPay: Boolean,
            supportMochiPass: Boolean,
            supportNorraRio: Boolean,
            supportChainStoreRefuelingPayments: Boolean,
            supportChainStoreSelfRefuelingPayments: Boolean
        ): PoiHeader = when {
            supportMochiPass -> MOCHI_PASS
            supportMochiPay -> MOCHI_PAY
            supportNorraRio -> NORRA_RIO
            supportChainStoreRefuelingPayments || supportChainStoreSelfRefuelingPayments -> CHAIN_STORE_REFUELING
            else -> NONE
        }
    }
}

/**
 * The badge drawn above a parking lot's pin: paying through the app, else the rate referral.
 */
enum class ParkingLotHeader {
    NONE, MOCHI_SPACE, RATE_REFERRAL;

    companion object {
        fun of(supportMochiSpace: Boolean, supportParkingRateReferral: Boolean): ParkingLotHeader = when {
            supportMochiSpace -> MOCHI_SPACE
            supportParkingRateReferral -> RATE_REFERRAL
            else -> NONE
        }
    }
}

/**
 * A name shown as the label under a pin.
 */
data class Labeled<T>(val value: T)
