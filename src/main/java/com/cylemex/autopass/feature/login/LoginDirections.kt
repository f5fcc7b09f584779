package com.cylemex.autopass.feature.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylemex.autopass.R

class LoginDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, so no arguments reach the
         * destination.
         */
        fun licensePlateAction(): NavDirections = ActionOnlyNavDirections(2131361869)

        /** From the SMS code to the e-mail step of a new member. */
        fun toRegister(): NavDirections = ActionOnlyNavDirections(R.id.to_register)
    }
}
