/*
 * Lists the screen operations LoginPresenter calls: routing, OTP input and timer, error display,
 * permission settings, and saving the signed-in user id.
 */
package app.login

import app.base.BaseView
import app.callbacks.OnLoadListener

interface LoginScreenView : BaseView, OnLoadListener {
    fun showRegistration()

    fun showHome()

    fun showMobileError(text: String)

    fun getMobileNumber(): String

    fun showLoginProgress()

    fun resendOtp()

    fun clearOtpInput()

    fun saveUserId(userId: String)

    fun openPermissionSettings()

    fun showOtpTimer()
}
