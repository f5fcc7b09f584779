/*
 * Ends the flow from any phase: the phase becomes TERMINATED and shouldFinish is set, with every
 * other field kept.
 */
package app.barcode.reducer

import app.payment.barcode2.NorraRioUiState
import barcode.ui.BarcodeState

object TerminatedReducer: BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return prevState.copy(phase = BarcodeState.TERMINATED, shouldFinish = true)
    }
}
