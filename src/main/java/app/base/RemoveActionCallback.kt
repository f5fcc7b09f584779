/*
 * Close handler that only records a board exposure for the wrapper and runs no route action.
 */
package app.base

import com.cylemex.autopass.domain.model.poi.ActionWrapper

class RemoveActionCallback(
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
): ()->Unit {
    override fun invoke(): Unit = with(activity) {
        viewState.trackBoardExposure(wrapper)
    }
}
