/*
 * Begins a barcode refresh. The phase moves to REQUEST_REFRESHING, the countdown goes to Idle and
 * isInterruptCanNotUseDialog, which ExpiredReducer sets, is cleared to Empty. The strategy chosen
 * here decides whether the AuthEnded reducers act later.
 */
package app.barcode.reducer

import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioUiState
import app.payment.barcode2.CountDownState
import app.payment.barcode2.TokenRefreshMode
import barcode.ui.NorraRioAction as BarcodeAction
import barcode.ui.BarcodeState

data class RefreshBarcodeReducer(
    private val isWalletPasswordEnabled: Boolean,
) : BarcodeReducer() {

    companion object Factory {
        fun create(action: BarcodeAction.RefreshBarcode) = RefreshBarcodeReducer(
            isWalletPasswordEnabled = action.isWalletPasswordEnabled
        )
    }

    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return when (prevState.phase) {
            // A refresh can start after expiry, after authentication ends or while a barcode is
            // valid. Other phases, such as a running scan, ignore the action.
            BarcodeState.EXPIRED,
            BarcodeState.AUTH_ENDED,
            BarcodeState.REQUEST_SUCCESSFUL,
            -> prevState.copy(
                phase = BarcodeState.REQUEST_REFRESHING,
                countDownState = CountDownState.Idle,
                refreshBarcodeStrategy = if (isWalletPasswordEnabled) {
                    // Only AUTH_BEFORE_REFRESH lets the AuthEnded reducers act. For example,
                    // isWalletPasswordEnabled false gives JUST_REFRESH, which they leave
                    // untouched.
                    TokenRefreshMode.AUTH_BEFORE_REFRESH
                } else {
                    TokenRefreshMode.JUST_REFRESH
                },
                isInterruptCanNotUseDialog = ActionResult.Empty,
            )

            else -> prevState
        }
    }
}
