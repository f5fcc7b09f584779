/*
 * Ends the authentication step of a refresh. Only a REQUEST_REFRESHING state whose strategy is
 * AUTH_BEFORE_REFRESH moves to AUTH_ENDED, with the strategy switched to JUST_REFRESH. Any other
 * phase or strategy returns prevState unchanged.
 */
package app.barcode.reducer

import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.TokenRefreshMode
import barcode.ui.BarcodeState

object AuthEndedJustRefreshReducer : BarcodeReducer() {
    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return if (prevState.phase != BarcodeState.REQUEST_REFRESHING) {
            prevState
        } else if (prevState.refreshBarcodeStrategy == TokenRefreshMode.AUTH_BEFORE_REFRESH) {
            prevState.copy(
                phase = BarcodeState.AUTH_ENDED,
                refreshBarcodeStrategy = TokenRefreshMode.JUST_REFRESH,
            )
        } else {
            prevState
        }
    }
}
