/*
 * Chooses the receipt notice for a payment request. Only refueling requests that carry receipt
 * info get text, picked by who issues the receipt, and every other case yields NoNotice.
 */
package app.payment.answer

import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.ReceiptIssuer
import com.cylemex.autopass.domain.model.RefuelingRequests

sealed class ReceiptNotice {
    companion object {
        fun forRequest(req: PaymentRequest): ReceiptNotice {
            if (req !is RefuelingRequests) return NoNotice
            val orderReceiptInfo = req.orderReceiptInfo ?: return NoNotice
            // This when covers all three issuers.
            return when (orderReceiptInfo.receiptIssuer) {
                ReceiptIssuer.AUTOPASS -> Show("發票自動存入設定載具")
                ReceiptIssuer.PARTNER -> Show("現場開立發票，交易後請記得索取")
                ReceiptIssuer.UNKNOWN -> NoNotice
            }
        }
    }

    data class Show(val text: String) : ReceiptNotice()
    object NoNotice : ReceiptNotice()
}
