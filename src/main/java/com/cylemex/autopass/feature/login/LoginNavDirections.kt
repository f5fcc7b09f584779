package com.cylemex.autopass.feature.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylemex.autopass.R

class LoginNavDirections private constructor() {
    companion object {
        /**
         * Destination comes from R.id.action_to_login.
         */
        fun getLoginAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_login)

        /** The end of onboarding: the map, with the login graph popped. */
        fun toComplete(): NavDirections = ActionOnlyNavDirections(R.id.to_complete)
    }
}
