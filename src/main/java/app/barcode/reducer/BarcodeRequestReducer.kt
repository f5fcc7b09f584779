/*
 * Starts a barcode request. The widget token shows Loading, the phase becomes REQUEST_STARTED and
 * any refresh strategy is cleared to NONE.
 */
package app.barcode.reducer

import app.base.Result
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.TokenRefreshMode
import barcode.ui.BarcodeState

object BarcodeRequestReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        // A request during a running scan is dropped. Every other phase, including REQUEST_STARTED
        // itself, restarts the request.
        if (prevState.phase == BarcodeState.SCAN_STARTED) {
            return prevState
        }
        return prevState.copy(
            phase = BarcodeState.REQUEST_STARTED,
            widgetUiState = prevState.widgetUiState.copy(
                paymentBarcodeTokenState = Result.Loading,
            ),
            refreshBarcodeStrategy = TokenRefreshMode.NONE,
        )
    }
}
