/*
 * Exposes methods to page JavaScript through @JavascriptInterface, each handing its arguments
 * straight to the WebScreen the bridge was built with. Methods that return a String pass that
 * screen's value back unchanged. The bridge keeps no state and does no thread switching, so calls
 * reach WebScreen on the WebView's JavaScript bridge thread. Only confirmDialog does any work
 * first: it parses its JSON into a ConfirmDialogState and swallows failures.
 */
package com.cylemex.autopass.page.web

import android.webkit.JavascriptInterface
import app.web.WebScreen
import timber.log.Timber
class WebBridge(private val webView: WebScreen) {

    @JavascriptInterface
    fun showHint(type: String, message: String) {
        webView.setPreference( type = type, message = message )
    }

    @JavascriptInterface
    fun tokenInvalid() {
        webView.clearHistory()
    }

    @JavascriptInterface
    fun logWebEvent(eventJson: String) {
        webView.showMe(eventJson)
    }

    @JavascriptInterface
    fun mapNavigate(lat: String, lng: String, mode: String) {
        webView.openMap(lat.toDouble(), lng.toDouble(), mode)
    }

    @JavascriptInterface
    fun closeWebView() {
        webView.closeScreen()
    }

    @JavascriptInterface
    fun shareText(text: String) {
        webView.setTitle(text)
    }

    @JavascriptInterface
    fun showToast(text: String) {
        webView.showToast(text)
    }

    @JavascriptInterface
    fun executeBoardAction(id: String, actionJson: String){
        webView.showResult( id = id, actionJson = actionJson )
    }

    @JavascriptInterface
    fun showPaymentSettingDialog() {
        webView.showRetry2()
    }

    @JavascriptInterface
    fun toggleAutoRefresh(enabled: Boolean) {
        webView.setLoading(enabled)
    }

    @JavascriptInterface
    fun executeDeepLink(deepLink: String) {
        webView.showToast3(deepLink)
    }

    /**
     * JavaScript tells same-named bridge methods apart by argument count, so one argument reaches
     * the overload above and two reach this one.
     */
    @JavascriptInterface
    fun executeDeepLink(deepLink: String, enabled: Boolean) {
        webView.setButtonEnabled(
            deepLink, enabled
        )
    }

    @JavascriptInterface
    fun openBrowser(url: String) {
        webView.openExternal(url)
    }

    @JavascriptInterface
    fun getClickedBoardIds(): String {
        return webView.getLanguage()
    }

    @JavascriptInterface
    fun onMochipaySettingSuccess(
        title: String,
        message: String,
        button: String,
        source: String,
        token: String,
        transactionId: String
    ) {
        webView.openPaymentForm(
            title, message, button, source, token, transactionId
        )
    }

    @JavascriptInterface
    fun onMochipaySettingFail(message: String, source: String) {
        webView.showAlert(message, source)
    }

    @JavascriptInterface
    fun requestWalletPassword() {
        webView.goBack()
    }

    @JavascriptInterface
    fun requestBarcodeScanner(title: String) {
        webView.showMessage(title)
    }

    @JavascriptInterface
    fun getUserCoordinate(): String {
        return webView.getLocation()
    }

    /**
     * Both parse errors and failures inside handleWebAction are caught here and logged through
     * Timber, so no exception reaches the page script.
     */
    @JavascriptInterface
    fun confirmDialog(json: String) =
        try {
            webView.handleWebAction(
                state = ConfirmDialogState.parse(json)
            )
        }
        catch (throwable: Throwable) {
            Timber.e(throwable, "failed to invoke confirmDialog")
        }

    @JavascriptInterface
    fun tokenRevoked() {
        webView.finishScreen()
    }

    @JavascriptInterface
    fun requestAccessToken() {
        webView.hideKeyboard2()
    }

    @JavascriptInterface
    fun getUserId(): String {
        return webView.getAppState()
    }

    @JavascriptInterface
    fun requestAnalyticsKey() {
        webView.showBackButton()
    }

    @JavascriptInterface
    fun showRefreshUserLoading() {
        webView.openRefreshLoading()
    }


    companion object
}
