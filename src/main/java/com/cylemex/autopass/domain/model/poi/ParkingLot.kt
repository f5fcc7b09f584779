/*
 * Holds one parking lot as raw string codes from the data source and turns them into typed values
 * only when asked. Each accessor (chargeMode, cooperationState, spaceStatus) maps known strings to
 * a sealed-class object and anything else to an unknown case. The class is Serializable, so the
 * nested sealed types and ParkingLotDetail must be Serializable too.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.toBigDecimal
import java.io.Serializable

data class ParkingLot(
        val id: String,
        val name: String,
        val cooperationState: String,
        val currentPrice: CurrentPrice,
        val lat: Double,
        val lng: Double,
        var spaceStatus: String?,
        val detail: ParkingLotDetail?,
        val isSupportPayTaipei: Boolean,
        val enabledFreeDiscountPoi: Boolean,
        val isSupportMoto: Boolean,
        val collectionIds: List<String> = listOf()
) : Poi(), Serializable {

    /**
     * Matching is exact and case-sensitive, so "Per_Hour" or a null-free but unlisted code falls
     * to UNKNOWN.
     */
    fun chargeMode() = when (currentPrice.chargeMode) {
        "per_hour" -> ChargeMode.PerHour
        "per_use" -> ChargeMode.PerUse
        "progressive_rate" -> ChargeMode.ProgressiveRate
        else -> ChargeMode.UNKNOWN
    }

    /**
     * Only the cooperated case carries data: it copies enabledFreeDiscountPoi in at call time.
     */
    fun cooperationState() = when (cooperationState) {
        "in_cooperated" -> CooperationState.InCooperated(enabledFreeDiscountPoi)
        "not_in_cooperated" -> CooperationState.NotInCooperated
        "coming_soon" -> CooperationState.ComingSoon
        else -> CooperationState.Unknown
    }

    /**
     * intValueExact throws ArithmeticException for a fractional or out-of-int-range value, e.g.
     * 30.0 gives "30" but 30.5 throws.
     */
    fun currentPrice() = if (currentPrice.price == null) "?" else currentPrice.price.toBigDecimal().intValueExact().toString()

    /**
     * True only when chargeMode is PerUse; every other mode, UNKNOWN included, gives false.
     */
    fun perDay() = chargeMode() == ChargeMode.PerUse

    /**
     * spaceStatus is a var, so the result reflects the latest assigned value; null and any
     * unlisted code give Unknown.
     */
    fun spaceStatus() = when (spaceStatus) {
        "empty" -> SpaceStatus.Empty
        "full" -> SpaceStatus.Full
        "almost_full" -> SpaceStatus.AlmostFull
        "unknown" -> SpaceStatus.Unknown
        else -> SpaceStatus.Unknown
    }

    sealed class ChargeMode : Serializable {
        object PerHour : ChargeMode()
        object PerUse : ChargeMode()
        object ProgressiveRate : ChargeMode()
        object UNKNOWN : ChargeMode()
    }

    sealed class SpaceStatus : Serializable {
        object Empty : SpaceStatus()
        object AlmostFull : SpaceStatus()
        object Full : SpaceStatus()
        object Unknown : SpaceStatus()
    }
}
