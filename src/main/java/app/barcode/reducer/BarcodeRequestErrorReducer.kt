/*
 * Records a failed barcode request. The error type from a BarcodeRequestError action is stored as
 * errorReason, and the phase becomes REQUEST_ERROR.
 */
package app.barcode.reducer

import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioError
import app.payment.barcode2.NorraRioUiState
import barcode.ui.NorraRioAction as BarcodeAction
import barcode.ui.BarcodeState

data class BarcodeRequestErrorReducer(
    private val errorType: NorraRioError,
) : BarcodeReducer() {

    companion object Factory {
        fun create(action: BarcodeAction.BarcodeRequestError) = BarcodeRequestErrorReducer(
            errorType = action.errorType
        )
    }

    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        // Only a request in flight can fail. An error arriving in any other phase, such as after
        // REQUEST_SUCCESSFUL, is ignored.
        return if (prevState.phase != BarcodeState.REQUEST_STARTED) {
            prevState
        } else {
            prevState.copy(
                phase = BarcodeState.REQUEST_ERROR,
                errorReason = ActionResult.Value(errorType)
            )
        }
    }
}
