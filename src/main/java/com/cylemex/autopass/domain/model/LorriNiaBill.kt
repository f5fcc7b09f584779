/*
 * Holds one bill; the amount text is parsed again on each call.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

class LorriNiaBill(
    val code: String,
    val cityName: String,
    private val amount: String,
    val plateNumber: String,
    val parkingDate: String,
    val expiresDate: String
) : Serializable {

    /**
     * "12.00" gives 12, while "12.5" or an Int overflow throws ArithmeticException.
     */
    fun amount() = amount.toBigDecimal().intValueExact()

    fun amountText() = amount().toString()
}
