/*
 * Holds a payment token, upper-cased by create, with its remaining seconds; create clamps negative
 * seconds to zero.
 */
package com.cylemex.autopass.domain.model

import kotlin.math.max

data class PaymentBarcode(val token: String, val remainingSeconds: Int) {

    companion object {
        fun create(token: String, seconds: Long): PaymentBarcode {
            return PaymentBarcode(token.uppercase(), max(0, seconds.toInt()))
        }
    }
}
