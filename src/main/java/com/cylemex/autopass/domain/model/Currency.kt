/*
 * Formats a numeric balance string with thousands grouping and at most one decimal.
 */
package com.cylemex.autopass.domain.model

import java.text.DecimalFormat

data class Currency(
    private val balance: String
) {
    private val currencyFormat = DecimalFormat("###,###.#")

    fun display(): String {
        // Non-numeric text throws NumberFormatException; in an English locale "1234567.89" gives
        // "1,234,567.9".
        return currencyFormat.format(balance.toBigDecimal())
    }
}
