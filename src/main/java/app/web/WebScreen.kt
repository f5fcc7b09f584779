/*
 * Lists what a web screen must do for WebPresenter: load URLs, show account and payment state, and
 * handle dialogs, buttons and navigation. In the shown code, the presenter calls loadUrl, showMe,
 * showMeActions, showNoAccess and showStatus. The other methods are part of the contract for the
 * implementing screen.
 */
package app.web

import app.base.BaseView
import com.cylemex.autopass.page.web.ConfirmDialogState
import app.payment.PaymentState2

interface WebScreen : BaseView {
    fun setTitle(text: String)

    fun showMeActions()

    fun showRetry2()

    fun finishScreen()

    fun openPaymentForm(
        accessToken: String,
        refreshToken: String,
        name: String,
        email: String,
        plate: String,
        isNowActivePayment: String,
    )

    /**
     * Called only for Unlinked and NoList. With neither a card nor a plate, showNoAccess is called
     * instead.
     */
    fun showStatus(paymentState: PaymentState2)

    fun showNoAccess()

    fun showBackButton()

    fun goBack()

    fun getAppState(): String

    fun getLanguage(): String

    fun getLocation(): String

    fun showToast3(deepLink: String)

    fun clearHistory()

    fun openRefreshLoading()

    /**
     * WebPresenter.refreshToken calls this after a successful profile fetch, followed right away
     * by showMeActions.
     */
    fun showMe()

    fun showMe(eventJson: String)

    fun showMessage(message: String)

    /**
     * Receives the URLs that WebPresenter builds, including ones with a OneTimeToken query
     * parameter appended and ones from resolved branch links.
     */
    fun loadUrl(url: String)

    fun openUrl(url: String)

    fun setPreference(
        type: String,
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

    fun hideKeyboard2()

    fun handleWebAction(state: ConfirmDialogState)

    fun showAlert(
        title: String,
        message: String,
    )

    fun showResult(
        id: String,
        actionJson: String,
    )

    fun setLoading(enable: Boolean)
}
