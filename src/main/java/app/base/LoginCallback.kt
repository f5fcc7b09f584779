/*
 * Sends the user to login by clearing all stored session preferences first, then starting the main
 * activity with its LOGIN direction.
 */
package app.base

import com.cylemex.autopass.feature.MainActivity

class LoginCallback(private val activity: BaseActivity) : ()-> Unit {
    override fun invoke()=with(activity){
        appSession.preferences().clearAll()
        MainActivity.start(context(), MainActivity.Direction.LOGIN)
    }
}
