package app.web

import app.base.BaseView
import com.cylemex.autopass.page.web.ConfirmDialogState
import payment.PaymentState

/**
 * Callbacks coming from WebPresenter's Rx results arrive on the main thread.
 */
interface WebScreen : BaseView {
    fun settitle(title: String)

    fun showMeActions()

    fun showRetry()

    fun showTitle()

    fun openPaymentForm(
        accessToken: String,
        refreshToken: String,
        name: String,
        email: String,
        plate: String,
        isNowActivePayment: String,
    )

    /**
     * Called only for Unavailable and Disabled. An Available state goes to showPaymentPage
     * instead.
     */
    fun showByState(state: PaymentState)

    fun showNoAccess()

    fun showBackButton()

    fun goBack()

    fun getCurrentUrl(): String

    fun getLanguage(): String

    fun getTitle(): String

    fun showToast(text: String)

    fun showConnected()

    fun showCardOnboarding()

    fun showMe()

    fun showMessage(message: String)

    /**
     * The URL may carry an OneTimeToken query, and its value is tokenNotFound when the token could
     * not be fetched.
     */
    fun loadUrl(url: String)

    fun showDialog(
        title: String,
        message: String,
    )

    fun setButtonEnabled(
        button: String,
        enabled: Boolean,
    )

    fun openExternal(url: String)

    fun openMap(
        latitude: Double,
        longitude: Double,
        label: String,
    )

    fun closeScreen()

    fun showPaymentPage()

    fun showConfirmDialog(state: ConfirmDialogState)

    fun showAlert(
        title: String,
        message: String,
    )

    fun shareText(
        title: String,
        text: String,
    )

    fun setRefreshEnabled(enabled: Boolean)
}
