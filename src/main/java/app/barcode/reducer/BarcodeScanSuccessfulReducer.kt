/*
 * Finishes a successful scan from any phase. It stops both the scan countdown and the barcode
 * countdown, and sets scanStatus to false. It also stores the completion UI state from the
 * BarcodeScanSuccessful action in completeStatus.
 */
package app.barcode.reducer

import app.payment.barcode.NorraRioCompleteUiState
import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.CountDownState
import app.payment.barcode2.ScanCountDownState
import app.payment.barcode2.TokenRefreshMode
import barcode.ui.NorraRioAction as BarcodeAction
import barcode.ui.BarcodeState

data class BarcodeScanSuccessfulReducer(
    private val completeUiState: NorraRioCompleteUiState,
) : BarcodeReducer() {

    companion object Factory {
        fun create(action: BarcodeAction.BarcodeScanSuccessful) = BarcodeScanSuccessfulReducer(
            completeUiState = action.completeUiState
        )
    }

    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        // There is no phase check, so a pending request or refresh is overridden. Clearing the
        // strategy to NONE also stops both AuthEnded reducers from acting, since they require
        // AUTH_BEFORE_REFRESH.
        return prevState.copy(
            phase = BarcodeState.SCAN_SUCCESSFUL,
            isCanNotInterruptLoadingDialog = true,
            scanCountDownState = ScanCountDownState.STOP,
            countDownState = CountDownState.Stop,
            refreshBarcodeStrategy = TokenRefreshMode.NONE,
            scanStatus = ActionResult.Value(false),
            completeStatus = ActionResult.Value(completeUiState)
        )
    }
}
