/*
 * String extensions that render a numeric balance as whole-number or grouped text.
 */
@file:JvmName("CurrencyKt")

package com.cylemex.autopass.domain.model

fun String.toBalanceString(): String {
    // Throws ArithmeticException on a fractional part or beyond Int range: "12.0" gives "12",
    // "12.5" throws.
    return this.toBigDecimal()
        .intValueExact().toString()
}

fun String.toCurrency(): String {
    return Currency(this).display()
}
