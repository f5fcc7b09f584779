package com.cylemex.autopass.feature.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylemex.autopass.R

class RegisterEmailFragmentDirections private constructor() {
    companion object {
        /** From the e-mail step to the licence-plate step. */
        fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.action_next)
    }
}
