/*
 * Events that drive the barcode screen, grouped into requesting, scanning, expiry and refresh, and
 * UI updates. Payload-free events are singletons, and the others carry the data their reducer
 * needs.
 */
package barcode.ui

import app.api.MaskedCreditCard
import app.norrario.carrierinfo.NorraRioCarrierInfoUiState
import app.payment.barcode.NorraRioCompleteUiState
import app.payment.barcode2.NorraRioError
import com.cylemex.autopass.domain.model.PaymentBarcode
import com.cylemex.autopass.domain.model.ReceiptType

/**
 * Sealed, so the presenter's when must cover every subclass.
 */
sealed class NorraRioAction {
    object ResetBarcode : NorraRioAction()
    object RequestBarcode : NorraRioAction()
    data class BarcodeRequestError(val errorType: NorraRioError) : NorraRioAction()
    data class BarcodeRequestSuccessful(val paymentBarcode: PaymentBarcode) : NorraRioAction()

    object ScanFailed : NorraRioAction()
    object ScanStarted : NorraRioAction()
    data class BarcodeScanSuccessful(val completeUiState: NorraRioCompleteUiState) : NorraRioAction()
    object ScanTimeout : NorraRioAction()

    object ExpireBarcode : NorraRioAction()
    object RetryRequest : NorraRioAction()
    /**
     * The flag is handed to RefreshBarcodeReducer's factory.
     */
    data class RefreshBarcode(val isWalletPasswordEnabled: Boolean) : NorraRioAction()
    object EndAuth : NorraRioAction()

    /**
     * Carries receipt type, carrier info and masked card together in one update.
     */
    data class UpdateUiState(
            val receiptType: ReceiptType,
            val carrierInfoUiState: NorraRioCarrierInfoUiState,
            val maskedCreditCard: MaskedCreditCard) : NorraRioAction()

    data class UpdateBottomHint(val bottomHint: String) : NorraRioAction()
}
