/*
 * Contract for the mobile-number login screen that LoginPresenter2 drives.
 */
package app.login

import app.base.BaseView

interface LoginView : BaseView {

    fun clearMobileError()

    fun goBack()

    fun showMobileError(mobile: String)

    fun showServiceText()

    fun navigateToSms(mobile: String)
}
