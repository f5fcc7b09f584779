/*
 * Replaces bottomHint with the text from an UpdateBottomHint action, in every phase. All other
 * fields keep their previous values.
 */
package app.barcode.reducer

import app.payment.barcode2.NorraRioUiState
import barcode.ui.NorraRioAction as BarcodeAction

data class UpdateBottomHintReducer(
    private val bottomHint: String,
) : BarcodeReducer() {

    companion object Factory {
        fun create(action: BarcodeAction.UpdateBottomHint) = UpdateBottomHintReducer(
            bottomHint = action.bottomHint
        )
    }

    override fun reduce(prevState: NorraRioUiState): NorraRioUiState {
        return prevState.copy(bottomHint = bottomHint)
    }
}
