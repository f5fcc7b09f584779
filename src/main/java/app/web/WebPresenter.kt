/*
 * Backs a WebView screen: it decides which URLs the page may load, hands web pages login state
 * through cookies and one-time tokens, and turns web events into tracking calls and in-app
 * navigation. Work from the page comes in through these methods, and results go back out through
 * the WebScreen view. Async calls are observed on the main thread and tied to the view with
 * bindView. syncCookies must run before a page that reads the access_token,
 * clicked_gas_payment_item or app_version cookie is loaded.
 */
package app.web

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import app.base.MapActionPresenter
import branchlink.BranchLinkResolver
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import app.config.AppConfig
import app.deeplink.DeepLinkParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import org.koin.core.component.inject
import app.payment.PaymentState2
import app.api.ActionMapper
import app.api.RemoteAction
import app.util.JsonParser
import app.util.attach as bindView
import app.facade.WalletFacade

class WebPresenter(override val view: WebScreen) : MapActionPresenter(view) {
    private val viewModel: WalletFacade by inject()

    companion object {
        private const val COOKIE_ACCESS_TOKEN = "access_token"
        private const val COOKIE_CLICKED_GAS_PAYMENT_ITEM = "clicked_gas_payment_item"
        private const val COOKIE_APP_VERSION = "app_version"
    }

    override fun checkLatestPaymentRequest() {
        // Intentionally does nothing on this screen.
    }

    fun openDeepLink(deepLink: String) {
        DeepLinkParser(Uri.parse(deepLink)).resolve()?.let {
            runRouteAction(ActionWrapper.DeeplinkAction(it), true)
        }
    }

    /**
     * A pending action is replayed only while a login exists; otherwise it is left alone rather
     * than retried.
     */
    override fun retryPendingAction() {
        if (viewModel.isLogin()) {
            super.retryPendingAction()
        }
    }

    fun dispatchBoardAction(
        id: String,
        actionJson: String,
    ) {
        // The board is dismissed before its action is parsed and routed, so it is gone however the
        // routing turns out.
        viewModel.dismissBoard(id)
        val action = ActionMapper.toAction(JsonParser.fromJson(actionJson, RemoteAction.Remote::class.java))
        val boardAction = ActionWrapper.BoardAction(action, id, "webview")
        coordinator.boardTracker().trackBulletinClick(boardAction.id, boardAction.code)
        runRouteAction(boardAction, true)
    }

    fun getAccessToken(): String = viewModel.getToken()

    fun getCollectionJson(): String =
        GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
            .toJson(viewModel.getBoardsAlreadyGone(), StringListToken().type)

    fun getSessionKey(): String = viewModel.getUserId()

    fun handleTokenState() {
        // Empty goes to showNoAccess, Unlinked and NoList go to showStatus, and every other state
        // changes nothing on screen.
        when (val state = viewModel.getPaymentInfo()) {
            PaymentState2.Empty -> view.showNoAccess()
            PaymentState2.Unlinked, PaymentState2.NoList -> view.showStatus(state)
            else -> {}
        }
    }

    /**
     * Only the parameter name is checked. A URL built by generateOneTimeToken has it even when the
     * fallback value was used, so that URL counts as already tokenised.
     */
    fun hasOneTimeToken(url: String): Boolean = Uri.parse(url).queryParameterNames.contains("OneTimeToken")

    fun isAllowedUrl(url: String): Boolean {
        // The "http" prefix admits both http and https URLs.
        if (!url.startsWith("http")) return false

        val urlUri = Uri.parse(url)
        // A URL is allowed when its host falls under any trusted domain or under the main app
        // domain.
        return AppConfig.trustedDomains.any { isHostWithinDomain(urlUri.host, it) } ||
            isHostWithinDomain(urlUri.host, AppConfig.domain)
    }

    private fun isHostWithinDomain(
        host: String?,
        domain: String,
    ): Boolean {
        // A URL without a host is rejected. A domain made only of dots is also rejected, so it can
        // never match every host.
        if (host.isNullOrEmpty()) return false
        val baseDomain = domain.trimStart('.')
        if (baseDomain.isEmpty()) return false
        // Exact host or a true subdomain only: for domain ".a.com", both "a.com" and "x.a.com"
        // match, but "xa.com" does not, because a dot must come before the base domain.
        return host.equals(baseDomain, ignoreCase = true) ||
            host.endsWith(".$baseDomain", ignoreCase = true)
    }

    fun isAppScheme(uri: Uri): Boolean {
        val appScheme = context.getString(R.string.scheme)
        return uri.toString().matches(Regex("^$appScheme://.*"))
    }

    fun isGoogleMapsUri(uri: Uri): Boolean = uri.host == "www.google.com" && uri.pathSegments.getOrNull(0) == "maps"

    fun isMapsUrl(url: String): Boolean = url.matches(Regex(".*event.parking.example.*maps"))

    fun isOwnHost(url: String): Boolean = AppConfig.userHost == Uri.parse(url).host

    fun isTypeformUrl(url: String): Boolean = url.matches(Regex("^https://forms.parking.example.*"))

    fun logWebEvent(eventJson: String) {
        val event = JsonParser.fromJson(eventJson, WebLogEvent::class.java)
        coordinator.webTracker().trackEventWithProperties(event.eventName, event.properties)
    }

    /**
     * If fetching the token fails, the URL still loads, with the fixed value "tokenNotFound" in
     * place of the token, so the page never hangs waiting for one.
     */
    fun generateOneTimeToken(url: String) {
        viewModel.getOneTimeToken()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("OneTimeToken", it.token).build().toString()) },
                { view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("OneTimeToken", "tokenNotFound").build().toString()) },
            ).bindView(view)
    }

    fun refreshToken() {
        // The loading indicator is hidden in doFinally, so it goes away on both success and error.
        view.showLoading()
        viewModel.getMe()
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view.showMe()
                    view.showMeActions()
                },
                { onError(it) },
            ).bindView(view)
    }

    fun runBranch(uri: Uri?) {
        // The link is resolved on the io scheduler. The result is an app-scheme deep link, which
        // is routed inside the app, or any other URL, which is loaded in the WebView.
        BranchLinkResolver.resolve(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (isAppScheme(it)) {
                        openDeepLink(it.toString())
                    } else {
                        view.loadUrl(it.toString())
                    }
                },
                { onError(it) },
            )
            .bindView(view)
    }

    private fun setCookie(
        cookieManager: CookieManager,
        key: String,
        value: String,
    ) {
        // The cookie is scoped to the app domain and marked Secure, so the WebView sends it only
        // over https. Only a failed write of the access token is reported to tracking.
        cookieManager.setCookie(
            "https://${AppConfig.domain}",
            "$key=$value; Domain=${AppConfig.domain}; Secure;",
            ValueCallback { isSuccess: Boolean ->
                Logger.log("set cookie $key success?: $isSuccess")
                if (!isSuccess && key == COOKIE_ACCESS_TOKEN) {
                    coordinator.webTracker().trackAccessTokenCookieWriteFailed()
                }
            },
        )
    }

    fun syncCookies(web: WebView) {
        val cookieManager = CookieManager.getInstance()
        // Cookies, third-party ones included, are enabled for this WebView before any value is
        // written.
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(web, true)
        setCookie(cookieManager, COOKIE_ACCESS_TOKEN, viewModel.getToken())
        setCookie(cookieManager, COOKIE_CLICKED_GAS_PAYMENT_ITEM, viewModel.hadGotPaymentInfo().toString())
        setCookie(cookieManager, COOKIE_APP_VERSION, "10.25.0")
        // flush persists the new cookies instead of leaving them only in memory.
        cookieManager.flush()
    }

    fun isSignedIn(): Boolean = viewModel.hasPasswordForUse()

    private class StringListToken : TypeToken<List<String>>()

    /**
     * Maps the page's logging JSON: "event_name" and a flat string-to-string "properties" map,
     * passed straight to the web tracker.
     */
    data class WebLogEvent(
        @SerializedName("event_name") val eventName: String,
        @SerializedName("properties") val properties: Map<String, String>,
    )
}
