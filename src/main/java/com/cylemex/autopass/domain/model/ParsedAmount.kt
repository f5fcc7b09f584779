/*
 * Turns a numeric amount or its text into a sign plus absolute magnitude, keeps the signed input
 * as originalAmount, and formats it as a whole-dollar string.
 */
package com.cylemex.autopass.domain.model

import kotlin.math.abs

/**
 * 金額解析工具
 *
 */
data class ParsedAmount(val sign: Sign, val amount: Float, val originalAmount: Float) {

    /**
     * The fraction is cut off, not rounded: parse(-3.7f) gives "-$3".
     */
    fun toDollarString(): String {
        return "${sign.prefix}\$${amount.toInt()}"
    }

    enum class Sign(val prefix: String) {
        POSITIVE(""), NEGATIVE("-")
    }

    companion object {
        /**
         * Non-numeric text throws NumberFormatException from toFloat.
         */
        fun parse(amountString: String): ParsedAmount {
            return parse(amountString.toFloat())
        }

        fun parse(amount: Float): ParsedAmount {
            val sign = if (amount < 0) {
                Sign.NEGATIVE
            } else {
                Sign.POSITIVE
            }
            return ParsedAmount(sign, abs(amount), amount)
        }
    }
}
