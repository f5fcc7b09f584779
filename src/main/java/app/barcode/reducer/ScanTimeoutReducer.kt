/*
 * Turns a running scan into SCAN_TIMEOUT, setting scanStatus to false and reporting SCAN_TOO_LONG
 * through payStatus. A timeout that fires after the scan has already left SCAN_STARTED leaves the
 * state unchanged.
 */
package app.barcode.reducer

import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.TransactionFailureMessage
import barcode.ui.BarcodeState

object ScanTimeoutReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return if (
            prevState.phase == BarcodeState.SCAN_STARTED
        ) {
            prevState.copy(
                phase = BarcodeState.SCAN_TIMEOUT,
                scanStatus = ActionResult.Value(false),
                payStatus = ActionResult.Value(TransactionFailureMessage.SCAN_TOO_LONG)
            )
        } else {
            prevState
        }
    }
}
