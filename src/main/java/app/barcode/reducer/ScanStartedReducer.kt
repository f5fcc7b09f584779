/*
 * Enters SCAN_STARTED from any phase, starting the scan countdown, stopping the barcode countdown
 * and setting scanStatus true. BarcodeRequestReducer and ScanTimeoutReducer both check for this
 * phase.
 */
package app.barcode.reducer

import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.CountDownState
import app.payment.barcode2.ScanCountDownState
import barcode.ui.BarcodeState

object ScanStartedReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return prevState.copy(
            phase = BarcodeState.SCAN_STARTED,
            scanCountDownState = ScanCountDownState.START,
            countDownState = CountDownState.Stop,
            scanStatus = ActionResult.Value(true)
        )
    }
}
