/*
 * Holds the widget's barcode token state, two optional carrier info slots (top and bottom) and a
 * masked card. withCarrierInfo returns a copy that fills exactly one slot, chosen by receipt type,
 * and clears the other.
 */
package app.payment.barcode2

import app.api.MaskedCreditCard
import app.norrario.carrierinfo.NorraRioCarrierInfoUiState
import app.base.Result
import com.cylemex.autopass.domain.model.ReceiptType

data class NorraRioWidgetUiState(
    val paymentBarcodeTokenState: Result<String>,
    val carrierInfoUiStateTop: NorraRioCarrierInfoUiState? = null,
    val carrierInfoUiStateBottom: NorraRioCarrierInfoUiState? = null,
    val maskedCreditCard: MaskedCreditCard = MaskedCreditCard.Empty
) {
    companion object {
        /**
         * Starts with the token loading, no carrier info and MaskedCreditCard.Empty.
         */
        fun empty(): NorraRioWidgetUiState {
            return NorraRioWidgetUiState(
                paymentBarcodeTokenState = Result.Loading
            )
        }
    }

    /**
     * Used as an expression without else, so every ReceiptType must be covered here; a new subtype
     * needs its own branch.
     */
    fun withCarrierInfo(carrierInfoUiState: NorraRioCarrierInfoUiState, receiptType: ReceiptType) =
        when (receiptType) {
            is ReceiptType.B2B -> {
                // Clearing the other slot keeps only one position filled; B2B and CarrierMember
                // both go to the bottom.
                copy(carrierInfoUiStateTop = null, carrierInfoUiStateBottom = carrierInfoUiState)
            }
            is ReceiptType.CarrierMobileBarcode,
            is ReceiptType.CarrierCitizenDigital,
            is ReceiptType.Donate -> {
                copy(carrierInfoUiStateTop = carrierInfoUiState, carrierInfoUiStateBottom = null)
            }
            is ReceiptType.CarrierMember -> {
                copy(carrierInfoUiStateTop = null, carrierInfoUiStateBottom = carrierInfoUiState)
            }
        }
}
