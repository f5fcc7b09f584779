/*
 * Carries one parking record and converts its amount, discount and date strings into display text
 * or epoch time on demand.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class ParkingInfo(
    val parkingRecordId: String,
    val parkingLotName: String,
    val plateNumber: String,
    val parkingDate: String,
    private val parkingAmount: String,
    private val parkingDiscount: String,
    val isAuthorize: Boolean,
    val hasCreditCard: Boolean,
    val isSupportPayTaipei: Boolean,
    val parkingLotInfo: ParkingLotInfo?,
    val showFreeDiscountInfo: Boolean? = null
) : Serializable {
    /**
     * intValueExact accepts "100.00" as "100" but throws when there is a nonzero fraction or the
     * value is out of Int range.
     */
    fun parkingAmountText(): String = parkingAmount.toBigDecimal().intValueExact().toString()

    fun parkingDiscountText(): String = parkingDiscount.toBigDecimal().intValueExact().toString()

    /**
     * Epoch milliseconds, parsed through toDate.
     */
    fun parkingTime(): Long = parkingDate.toDate().time
}
