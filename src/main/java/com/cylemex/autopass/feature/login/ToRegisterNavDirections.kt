/*
 * Supplies the navigation action to_register, which carries no arguments; the class cannot be
 * instantiated and only has a companion factory.
 */
package com.cylemex.autopass.feature.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cylemex.autopass.R

class ToRegisterNavDirections private constructor() {
    companion object {
        fun getToRegisterAction(): NavDirections =
            ActionOnlyNavDirections(R.id.to_register)
    }
}
