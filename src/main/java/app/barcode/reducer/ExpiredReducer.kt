/*
 * Marks the barcode EXPIRED, stopping the countdown and setting isInterruptCanNotUseDialog, but
 * only from REQUEST_SUCCESSFUL or INIT. An expiry during a scan, request or refresh is ignored.
 */
package app.barcode.reducer

import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.CountDownState
import barcode.ui.BarcodeState

object ExpiredReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return when (prevState.phase) {
            BarcodeState.REQUEST_SUCCESSFUL,
            BarcodeState.INIT,
            -> prevState.copy(
                phase = BarcodeState.EXPIRED,
                isInterruptCanNotUseDialog = ActionResult.Value(true),
                countDownState = CountDownState.Stop,
            )

            else -> prevState
        }
    }
}
