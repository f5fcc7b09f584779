/*
 * A saved payment card: its last four digits, optional issuer and category, the last payment's
 * outcome and failure reason, and optional bonus-point or discount data. The raw card type string
 * stays private and is read only through cardType(), which maps it onto CardType.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class CreditCard(
    val lastFourCode: String,
    val bank: Bank? = null,
    private val cardType: String,
    val lastPaymentSuccess: Boolean = false,
    val creditCardCategory: CreditCardCategory? = null,
    val lastPaymentFailureReason: String? = null,
    val redeemBonusPoint: RedeemBonusPoints? = null,
    val freeDiscountCollectionId: String? = null
) : Serializable {

    fun cardType(): CardType {
        // Matching is exact and case-sensitive, so "Visa" or an empty string falls through to
        // Unknown.
        return when (cardType) {
            CARD_TYPE_MASTER -> CardType.MasterCard
            CARD_TYPE_JCB -> CardType.JCB
            CARD_TYPE_VISA -> CardType.Visa
            CARD_TYPE_LINE_PAY -> CardType.LinePay
            else -> CardType.Unknown
        }
    }

    companion object {
        const val CARD_TYPE_MASTER = "master"
        const val CARD_TYPE_JCB = "jcb"
        const val CARD_TYPE_VISA = "visa"
        const val CARD_TYPE_LINE_PAY = "line_pay"
    }
}
