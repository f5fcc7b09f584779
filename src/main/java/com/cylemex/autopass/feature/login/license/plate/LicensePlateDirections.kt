/*
 * Supplies the license plate screen's single navigation action as NavDirections for moving on to
 * the next step.
 */
package com.cylemex.autopass.feature.login.license.plate

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LicensePlateDirections private constructor() {
    companion object {
        fun nextStepAction(): NavDirections = ActionOnlyNavDirections(2131361860)
    }
}
