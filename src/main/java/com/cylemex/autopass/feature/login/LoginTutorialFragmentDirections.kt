/*
 * Gives the tutorial screen its navigation action as directions that carry only the action id and
 * no arguments.
 */
package com.cylemex.autopass.feature.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylemex.autopass.R

class LoginTutorialFragmentDirections private constructor() {
    companion object {
        /** From the tutorial to the phone-number login. */
        fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.action_next)
    }
}
