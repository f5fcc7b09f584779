/*
 * Runs a wrapped action: records the board click first, then asks the activity's view state to run
 * the route action with true.
 */
package app.base

import com.cylemex.autopass.domain.model.poi.ActionWrapper

class ApplyActionCallback(
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
) : ()->Unit {
    override fun invoke(): Unit = with(activity) {
        viewState.trackBoardClick(wrapper)
        viewState.runRouteAction(wrapper, true)
    }
}
