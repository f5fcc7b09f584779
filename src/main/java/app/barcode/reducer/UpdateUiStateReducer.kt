/*
 * Refreshes the widget's payment details in any phase. The masked card, the carrier info and the
 * receipt type all come from an UpdateUiState action, and the Factory copies all three of them.
 */
package app.barcode.reducer

import app.api.MaskedCreditCard
import app.norrario.carrierinfo.NorraRioCarrierInfoUiState
import app.payment.barcode2.NorraRioUiState
import barcode.ui.NorraRioAction as BarcodeAction
import com.cylemex.autopass.domain.model.ReceiptType

data class UpdateUiStateReducer(
    private val receiptType: ReceiptType,
    private val carrierInfoUiState: NorraRioCarrierInfoUiState,
    private val maskedCreditCard: MaskedCreditCard,
) : BarcodeReducer() {

    companion object Factory {
        fun create(action: BarcodeAction.UpdateUiState) = UpdateUiStateReducer(
            receiptType = action.receiptType,
            carrierInfoUiState = action.carrierInfoUiState,
            maskedCreditCard = action.maskedCreditCard
        )
    }

    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        // The card is copied in first. withCarrierInfo is then applied to that copy rather than to
        // prevState.widgetUiState, so both updates build on one widget state.
        return prevState.copy(
            widgetUiState = prevState.widgetUiState.copy(
                maskedCreditCard = maskedCreditCard
            ).withCarrierInfo(
                carrierInfoUiState = carrierInfoUiState,
                receiptType = receiptType
            ),
        )
    }
}
