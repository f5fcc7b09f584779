/*
 * Records only a board dismiss for the wrapper through the view state, and runs no route action.
 */
package app.base

import com.cylemex.autopass.domain.model.poi.ActionWrapper

class MessageActionCallback(
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
):()->Unit {
    override fun invoke(): Unit = with(activity) {
        viewState.trackBoardDismiss(wrapper)
    }
}
