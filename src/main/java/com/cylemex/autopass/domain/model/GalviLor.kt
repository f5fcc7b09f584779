package com.cylemex.autopass.domain.model

import java.io.Serializable

data class GalviLor(
    private val balance: String = EMPTY,
    val expiredGalviLor: ExpiredGalviLor? = null
) : Serializable {
    /**
     * The raw string is passed through toBalanceString, so callers never see the stored form.
     */
    fun balance(): String {
        return balance.toBalanceString()
    }

    companion object {
        /**
         * EMPTY is "0", so a new GalviLor reads as a zero balance.
         */
        const val EMPTY = "0"
    }
}
