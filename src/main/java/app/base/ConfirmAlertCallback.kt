/*
 * Positive alert handler that records a board tap for the wrapper, then runs its route action
 * through the activity's view state.
 */
package app.base

import actiondialog.InfoDialog
import com.cylemex.autopass.domain.model.poi.ActionWrapper

class ConfirmAlertCallback(
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
):(InfoDialog)->Unit {
    override fun invoke(dialog: InfoDialog): Unit = with(activity) {
        viewState.trackBoardTap(wrapper)
        viewState.runRouteAction(wrapper, true)
    }
}
