/*
 * Builds the navigation directions from the login screen to the SMS screen, with the phone number
 * stored under the "mobile" key of the argument bundle. The constructor is private, so callers can
 * only use actionLoginToSms.
 */
package com.cylemex.autopass.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cylemex.autopass.R

class LoginToSmsNavDirections private constructor() {
    private data class ActionLoginFragmentToSmsFragment(
      private val mobile: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_login_fragment_to_sms_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mobile", this.mobile)
                return result
            }
    }

    companion object {
        fun actionLoginToSms(mobile: String): NavDirections =
            ActionLoginFragmentToSmsFragment(mobile)
    }
}
