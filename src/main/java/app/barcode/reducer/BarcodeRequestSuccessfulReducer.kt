/*
 * Applies a successful barcode response. The token becomes the widget's Success value, the
 * barcode's remainingSeconds starts the countdown and the phase becomes REQUEST_SUCCESSFUL. The
 * Factory takes the barcode from a BarcodeRequestSuccessful action.
 */
package app.barcode.reducer

import app.base.Result
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.CountDownState
import barcode.ui.NorraRioAction as BarcodeAction
import barcode.ui.BarcodeState
import com.cylemex.autopass.domain.model.PaymentBarcode

data class BarcodeRequestSuccessfulReducer(
    private val paymentBarcode: PaymentBarcode,
) : BarcodeReducer() {

    companion object Factory {
        fun create(action: BarcodeAction.BarcodeRequestSuccessful) = BarcodeRequestSuccessfulReducer(
            paymentBarcode = action.paymentBarcode
        )
    }

    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return when (prevState.phase) {
            // The response is accepted only while REQUEST_STARTED, so one arriving after an error,
            // scan or termination leaves the state as is. For example, remainingSeconds 60 gives
            // CountDownState.Start(60).
            BarcodeState.REQUEST_STARTED -> prevState.copy(
                phase = BarcodeState.REQUEST_SUCCESSFUL,
                widgetUiState = prevState.widgetUiState.copy(
                    paymentBarcodeTokenState = Result.Success(this.paymentBarcode.token),
                ),
                countDownState = CountDownState.Start(this.paymentBarcode.remainingSeconds),
            )

            else -> prevState
        }
    }
}
