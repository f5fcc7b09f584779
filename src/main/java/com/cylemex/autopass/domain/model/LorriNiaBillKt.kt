/*
 * Parses text to BigDecimal, rounding to 34 significant digits by default.
 */
@file:JvmName("LorriNiaBillKt")

package com.cylemex.autopass.domain.model

import java.math.BigDecimal
import java.math.MathContext

fun String.toBigDecimal(mathContext: MathContext = MathContext.DECIMAL128): BigDecimal {
    return BigDecimal(this, mathContext)
}
