package com.cylemex.autopass.feature.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LoginDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, so no arguments reach the
         * destination.
         */
        fun licensePlateAction(): NavDirections = ActionOnlyNavDirections(2131361869)
    }
}
