/*
 * Uses the same guard as AuthEndedJustRefreshReducer: only REQUEST_REFRESHING with
 * AUTH_BEFORE_REFRESH moves to AUTH_ENDED. This reducer resets the strategy to NONE instead of
 * JUST_REFRESH.
 */
package app.barcode.reducer

import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.TokenRefreshMode
import barcode.ui.BarcodeState

object AuthEndedReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return if (prevState.phase != BarcodeState.REQUEST_REFRESHING) {
            prevState
        } else if (prevState.refreshBarcodeStrategy == TokenRefreshMode.AUTH_BEFORE_REFRESH) {
            prevState.copy(
                phase = BarcodeState.AUTH_ENDED,
                refreshBarcodeStrategy = TokenRefreshMode.NONE,
            )
        } else {
            prevState
        }
    }
}
