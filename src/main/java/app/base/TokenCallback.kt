/*
 * Forwards each received push token to the activity's view state.
 */
package app.base

class TokenCallback(private val activity: BaseActivity): (String)->Unit {
    override fun invoke(token: String) {
        activity.viewState.updatePushToken(token)
    }
}
