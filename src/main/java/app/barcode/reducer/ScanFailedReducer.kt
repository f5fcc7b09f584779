package app.barcode.reducer

import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.CountDownState
import app.payment.barcode2.TransactionFailureMessage
import barcode.ui.BarcodeState

object ScanFailedReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        // Applies from any phase. It stops the barcode countdown, ends the scan (scanStatus false)
        // and reports SCAN_FAILED through payStatus.
        return prevState.copy(
            phase = BarcodeState.SCAN_ERROR,
            countDownState = CountDownState.Stop,
            scanStatus = ActionResult.Value(false),
            payStatus = ActionResult.Value(TransactionFailureMessage.SCAN_FAILED)
        )
    }
}
