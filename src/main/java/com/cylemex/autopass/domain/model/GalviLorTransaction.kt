/*
 * Holds one transaction entry: a title, optional URL, start, end and creation dates, and a balance
 * string that is kept private.
 */
package com.cylemex.autopass.domain.model

import java.util.Date

data class GalviLorTransaction(
    val title: String,
    val url: String?,
    private val balance: String,
    val startAt: Date,
    val endAt: Date,
    val createAt: Date
) {
    /**
     * The raw balance is only reachable through toBalanceString().
     */
    fun balance(): String = balance.toBalanceString()

    companion object {
        const val STATE_DEPOSIT = "deposit"
        const val STATE_WITHDRAW = "withdraw"
    }
}
