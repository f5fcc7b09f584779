package app.login

import app.base.BaseView
import app.callbacks.OnMessageListener

interface LoginView : BaseView, OnMessageListener {

    fun showInvalidMobile()

    fun proceedAction()

    /**
     * The argument is the error text to display, not the number.
     */
    fun showMobileError(mobile: String)

    fun hideLoading5()
}
