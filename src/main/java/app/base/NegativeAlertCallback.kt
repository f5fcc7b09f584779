/*
 * Negative alert handler that records only a board view for the wrapper and runs no action,
 * leaving the dialog as it is.
 */
package app.base

import actiondialog.InfoDialog
import com.cylemex.autopass.domain.model.poi.ActionWrapper

class NegativeAlertCallback(
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
):(InfoDialog)->Unit {
    override fun invoke(dialog: InfoDialog)= with(activity) {
        viewState.trackBoardView(wrapper)
    }
}
