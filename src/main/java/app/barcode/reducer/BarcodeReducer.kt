/*
 * Sealed base for the barcode reducers, each turning one NorraRioUiState into the next.
 */
package app.barcode.reducer

import app.payment.barcode2.NorraRioUiState

sealed class BarcodeReducer {
    abstract fun reduce(prevState: NorraRioUiState): NorraRioUiState
}
