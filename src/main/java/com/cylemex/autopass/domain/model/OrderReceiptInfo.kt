/*
 * Serializable receipt summary for an order: whether a receipt exists, its issuer, its issue
 * method and the reason for not issuing it.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class OrderReceiptInfo(
    val hasReceipt: Boolean,
    val receiptIssuer: ReceiptIssuer,
    val receiptIssueMethod: ReceiptIssueMethod,
    val receiptNotIssueReason: ReceiptNotIssueReason
) : Serializable {
    companion object {
        /**
         * Shared fallback with no receipt and every enum field set to UNKNOWN.
         */
        val UNKNOWN: OrderReceiptInfo = OrderReceiptInfo(
            hasReceipt = false,
            receiptIssuer = ReceiptIssuer.UNKNOWN,
            receiptIssueMethod = ReceiptIssueMethod.UNKNOWN,
            receiptNotIssueReason = ReceiptNotIssueReason.UNKNOWN
        )

        /**
         * Takes nullable raw strings and passes each one to its enum's from(), so those functions
         * decide how null or unrecognised text maps; hasReceipt is stored unchanged and is not
         * checked against the other fields.
         */
        fun of(
            hasReceipt: Boolean,
            receiptIssuer: String?,
            receiptIssueMethod: String?,
            receiptNotIssueReason: String?
        ): OrderReceiptInfo {
            return OrderReceiptInfo(
                hasReceipt = hasReceipt,
                receiptIssuer = ReceiptIssuer.from(receiptIssuer),
                receiptIssueMethod = ReceiptIssueMethod.from(receiptIssueMethod),
                receiptNotIssueReason = ReceiptNotIssueReason.from(receiptNotIssueReason)
            )
        }
    }
}
