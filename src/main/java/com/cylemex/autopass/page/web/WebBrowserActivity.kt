/*
 * Hosts an in-app WebView that opens links for the app and lets loaded pages reach native screens
 * and data. The companion's open sends the app's own short links to the splash screen and every
 * other URL to this activity as intent extras, which onCreate reads back. onCreate then sets up
 * the WebView, a chrome client, BrowserWebViewClient and a JavaScript bridge, syncs cookies
 * through the presenter and loads the first URL. The WebScreen overrides pass work to the
 * presenter or start native screens, and results come back through onActivityResult as calls on
 * window functions. A one-minute timer per page, shared by the client and onDestroy, warns about
 * pages that never finish loading.
 */
package com.cylemex.autopass.page.web

import actiondialog.InfoDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.bottomsheet.StateDialog
import com.cylemex.autopass.R
import com.cylemex.autopass.page.RefreshMeLoadingActivity
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.splash.SplashActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import app.config.AppConfig
import com.cylemex.autopass.databinding.ActivityWebBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.map2.FusedPositionProvider
import app.map2.PositionProvider
import logging.Logger as Logger2
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.payment.PaymentState2
import app.permission.activityViewBinding
import app.permission.hasLocationPermission
import util.GpsUtils
import app.util.transparentEffect as fade
import wallet.WalletPasswordFlow
import app.web.WebPresenter
import app.web.WebScreen
import java.util.concurrent.TimeUnit

/**
 * Open, with overridable view getters, so a subclass can supply its own views and keep all of the
 * WebView handling.
 */
open class WebBrowserActivity : BaseActivity(), WebScreen {
    companion object {
        /**
         * The host must contain "autopass", then any characters, then any two characters, then
         * "link". Because contains searches rather than anchors, the match can sit anywhere in the
         * host, and a URI without a host gives false.
         */
        fun isAutopassLink(url: Uri): Boolean {
            return url.host?.contains(Regex("autopass.*..link")) ?: false
        }

        /**
         * Only the hosts of the fixed help URL and the given URL are compared, so path and query
         * do not matter; any exception while parsing gives false.
         */
        private fun isHelpHost(url: String): Boolean {
            return try {
                val helpHost = Uri.parse("https://help.example").host
                val uriHost = Uri.parse(url).host
                helpHost == uriHost
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * Removal runs asynchronously, and the empty callback ignores whether anything was
         * removed.
         */
        fun clearCookies() {
            CookieManager.getInstance().removeAllCookies { }
        }

        /**
         * Hands the whole link to the splash screen as the "branch" extra and asks it to force a
         * new session, instead of opening the link here.
         */
        private fun openSplash(context: Context, uri: Uri) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra("branch", uri.toString())
            intent.putExtra("branch_force_new_session", true)
            context.startActivity(intent)
        }

        fun start(context: Context, url: String, canRefresh: Boolean = true, secure: Boolean = false) =
            open(context, url, canRefresh, secure)

        /**
         * finish runs only when context is an Activity, after open has already started the next
         * screen; with a plain Context the finish is skipped.
         */
        fun openDeepLink(context: Context, url: String, newTask: Boolean = false, finishSelf: Boolean = false) {
            open(context, url, newTask = newTask)
            if (finishSelf) (context as? android.app.Activity)?.finish()
        }

        /**
         * Short links always go to the splash screen, and canRefresh, secure and newTask are
         * ignored for them; any other URL opens this activity with the extras that onCreate reads.
         */
        fun open(context: Context, url: String, canRefresh: Boolean = true, secure: Boolean = false, newTask: Boolean = false) {
            val uri = Uri.parse(url)
            when {
                isAutopassLink(uri) -> openSplash(context, uri)
                else -> {
                    // Pages on the help host never get pull-to-refresh, whatever the caller
                    // passed.
                    val refresh = if (isHelpHost(url)) false else canRefresh
                    val intent = Intent(context, WebBrowserActivity::class.java)
                    intent.putExtra("key_url", url)
                    intent.putExtra("can_refresh", refresh)
                    intent.putExtra("secure", secure)
                    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    private val binding: ActivityWebBinding by activityViewBinding { ActivityWebBinding.inflate(it) }
    /**
     * Koin builds the presenter with this activity passed as the injection parameter.
     */
    private val presenter: WebPresenter by inject { parametersOf(this) }

    /**
     * Created in onCreate, so getLocation must not run before onCreate.
     */
    private lateinit var locationProvider: PositionProvider
    /**
     * Held from onShowFileChooser until onActivityResult sees request code 300, and cleared once a
     * value is delivered.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set by handleWebAction and reset to Idle whenever a page starts.
     */
    private var state: ConfirmDialogState = ConfirmDialogState.Idle
    /**
     * Points at the current page's timeout subscription so onDestroy can dispose it.
     */
    private var pageTimer: Disposable? = null

    // Only pages accepted by the validator receive the token; others get an empty string.
    private fun WebView.sendAccessToken() {
        // The WebView URL is null before any page loads; orEmpty turns that into an empty string
        // for the presenter's check.
        val permitted = presenter.isAllowedUrl(this.url.orEmpty())
        val token = if (permitted) {
            presenter.getAccessToken()
        } else {
            ""
        }
        val js = "window.responseAccessToken('$token')"
        evaluateJavascript(js) { }
    }

    /**
     * Follows the same rule as the token: the key reaches the page only when the presenter allows
     * the WebView's current URL.
     */
    private fun WebView.sendAnalyticsKey() {
        val permitted = presenter.isAllowedUrl(this.url.orEmpty())
        val key = if (permitted) {
            AppConfig.getAnalyticsKey()
        } else {
            ""
        }
        val js = "window.responseAnalyticsKey('$key')"
        evaluateJavascript(js) { }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationProvider = FusedPositionProvider(this)
        setupConstraintInsets(binding.toolbar)
        val url = intent.extras?.getString("key_url") ?: ""
        // When extras exist but a key is missing, getBoolean returns false. The true default
        // therefore applies only when the intent carries no extras at all.
        val canRefresh = intent.extras?.getBoolean("can_refresh") ?: true
        val secure = intent.extras?.getBoolean("secure") ?: false
        // Screenshots and screen capture are blocked only for secure pages, and only while the
        // presenter reports no payment check running.
        if (secure && !presenter.isPaymentCheckRunning()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // Turning refresh off also stops any refresh spinner that is already showing.
        if (canRefresh) {
            getRefreshLayout().isEnabled = true
        } else {
            getRefreshLayout().isRefreshing = false
            getRefreshLayout().isEnabled = false
        }
        getProgressBar().indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.googleBlue),
            PorterDuff.Mode.SRC_IN
        )
        getImageClose().setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        getImageClose().fade()

        // Remote debugging of WebView contents is turned on only in the alpha environment, and it
        // applies to every WebView in the process.
        if (AppConfig.isAlphaEnvironment()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        getWebView().settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            // Pages are always fetched from the network rather than the cache, and the app marker
            // is appended to the default user agent rather than replacing it.
            cacheMode = WebSettings.LOAD_NO_CACHE
            userAgentString = "$userAgentString Autopass/10.25.0"
        }
        getWebView().webChromeClient = object : WebChromeClient() {
            // This runs when a page closes its window; onPageFinished also points window.close at
            // the bridge.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                finish()
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A title starting with "http", such as one beginning "https:", is shown as empty;
                // a null title falls to the else branch and also clears the text.
                if (title != null && title.startsWith("http")) {
                    getTitleView().text = ""
                } else {
                    getTitleView().text = title
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true commits the WebView to a later onReceiveValue. Request code 300
                // routes the chooser's result back to this stored callback.
                fileChooserCallback = filePathCallback
                val intent = fileChooserParams?.createIntent()!!
                startActivityForResult(intent, 300)
                return true
            }

        }
        getWebView().webViewClient = BrowserWebViewClient()
        // Exposes WebBridge to page scripts under the name "autopass", which the window.close
        // override in onPageFinished calls.
        getWebView().addJavascriptInterface(WebBridge(this), "autopass")
        // The layout's own spinner stops at once, and the activity's loading indicator is shown
        // while the page reloads.
        getRefreshLayout().setOnRefreshListener {
            getRefreshLayout().isRefreshing = false
            showLoading()
            getWebView().reload()
        }
        // Cookies are synced before the first load so that its request carries them.
        presenter.syncCookies(getWebView())
        openUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK sends anything to the page for codes 100 and 500; a cancelled password
        // check or scan gets no reply.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                300 -> {
                    val result = data?.data
                    // A successful pick with no data URI is still answered with null, so the
                    // WebView's chooser request is released.
                    if (result == null) {
                        fileChooserCallback?.onReceiveValue(null)
                    } else {
                        fileChooserCallback?.onReceiveValue(arrayOf(result))
                    }
                    fileChooserCallback = null
                }
                // Code 100 is the wallet password screen started by requestWalletPassword; the
                // page is only ever told success.
                100 -> {
                    val js = "window.responseWalletPassword('success')"
                    getWebView().evaluateJavascript(js) {
                        Logger2.logger.log("responseWalletPassword ok")
                    }
                }
                // Code 500 is the barcode scanner; a result without the "barcode" extra is dropped
                // without a reply.
                500 -> {
                    val value = data?.getStringExtra("barcode")
                    if (value != null) {
                        // JSONObject.quote turns the scanned text into a quoted, escaped
                        // JavaScript string, so a"b is passed as "a\"b".
                        val js = "window.responseScanBarcode(${JSONObject.quote(value)})"
                        getWebView().evaluateJavascript(js) {
                            Logger2.logger.log("responseScanBarcode successful")
                        }
                    }
                }
            }
        } else if (requestCode == 300) {
            // A file chooser that ends without RESULT_OK is answered with null and the callback is
            // cleared.
            fileChooserCallback?.onReceiveValue(null)
            fileChooserCallback = null
        }
    }

    override fun onPause() {
        super.onPause()
        // The base activity's loading dialog is closed whenever the screen leaves the foreground.
        appLoadingDialog.dismiss()
    }

    override fun onDestroy() {
        // Disposes the timer of the last page started, so its toast cannot fire after the activity
        // is gone.
        pageTimer?.dispose()
        super.onDestroy()
    }

    override val viewState: WebPresenter get() = presenter

    /**
     * Alerts, and the payment form below, are accepted through WebScreen and do nothing here.
     */
    override fun showAlert(message: String, source: String) = Unit

    override fun openPaymentForm(
        title: String,
        message: String,
        button: String,
        source: String,
        token: String,
        transactionId: String
    ) = Unit

    override fun setPreference(type: String, message: String) {
        // The type must be "success", "error" or "normal", or showHint throws.
        showHint(type, message, {})
    }

    override fun getLanguage(): String {
        return presenter.getCollectionJson()
    }

    override fun getAppState(): String {
        return presenter.getSessionKey()
    }

    override fun openMap(lat: Double, lng: Double, mode: String) {
        runOnUiThread { GpsUtils.openMapApp(this, lat, lng, mode) }
    }

    override fun showMeActions() {
        getWebView().reload()
    }

    /**
     * Sends the access token to the current page on the UI thread, under the allowed-URL rule.
     */
    override fun hideKeyboard2() {
        runOnUiThread { getWebView().sendAccessToken() }
    }

    /**
     * Sends the analytics key to the current page on the UI thread, under the same rule.
     */
    override fun showBackButton() {
        runOnUiThread { getWebView().sendAnalyticsKey() }
    }

    override fun showMessage(title: String) {
        // The scan result returns through request code 500 in onActivityResult.
        runOnUiThread { startBarcodeScanner(title) }
    }

    override fun goBack() {
        // Answered either through request code 100 or at once, depending on sign-in.
        runOnUiThread { requestWalletPassword() }
    }

    override fun setTitle(text: String) {
        // Shows the text as a toast; the screen title is not changed.
        runOnUiThread { showToast(text) }
    }

    override fun finishScreen() {
        // finishScreen and clearHistory both only ask the presenter to refresh the token.
        presenter.refreshToken()
    }

    // Returns "null" when the position is unavailable or cannot be read.
    override fun getLocation(): String {
        return try {
            if (hasLocationPermission()) {
                // blockingGet blocks the calling thread until the provider emits, and the position
                // is returned as its toString. Without permission it returns "null" and never asks
                // for permission.
                locationProvider.observePosition().blockingGet().toString()
            } else {
                "null"
            }
        } catch (e: Exception) {
            "null"
        }
    }

    override fun showMe() {
        // Re-syncs the presenter's cookies into the WebView, as onCreate does before the first
        // load.
        presenter.syncCookies(getWebView())
    }

    override fun setLoading(enable: Boolean) {
        runOnUiThread { setRefreshEnabled(enable) }
    }

    /**
     * Opens the deep link through the presenter and, when key is true, also closes this screen.
     */
    override fun setButtonEnabled(deepLink: String, key: Boolean) {
        runOnUiThread {
            presenter.openDeepLink(deepLink)
            if (key) {
                finish()
            }
        }
    }

    override fun showNoAccess() {
        InfoDialog(this) {
            setImageRes(R.drawable.ic_close)
            setTitle(getString(R.string.hint_payment_status_no_access_title))
            setMessage(getString(R.string.hint_payment_status_no_access_message))
            setPositiveText(getString(R.string.hint_payment_status_no_access_setup))
            setPositiveClick {
                // Both flags are false; the negative click handler is empty.
                CarPlateSettingsActivity.start(this@WebBrowserActivity, false, false)
            }
            setNegativeText(getString(R.string.hint_payment_status_no_access_next_time))
            setNegativeClick {}
        }.show()
    }

    override fun showResult(id: String, actionJson: String) {
        runOnUiThread {
            presenter.dispatchBoardAction(id, actionJson)
        }
    }

    override fun showStatus(paymentState: PaymentState2) {
        // Only Unlinked has its own message; every other state, NoList included, shows the no-list
        // message.
        val message = when (paymentState) {
            PaymentState2.Unlinked -> getString(R.string.hint_payment_status_unlinked)
            else -> getString(R.string.hint_payment_status_no_list)
        }
        InfoDialog(this) {
            setImageRes(R.drawable.ic_payment_error)
            setTitle(getString(R.string.hint_payment_status_title))
            setMessage(message)
            setPositiveText(getString(R.string.payment_resolve_now))
            setPositiveClick {
                // For any state other than NoList or Unlinked, the dialog still shows, but its
                // positive click starts nothing.
                if (paymentState == PaymentState2.NoList) {
                    CarPlateSettingsActivity.start(this@WebBrowserActivity, false, false)
                } else if (paymentState == PaymentState2.Unlinked) {
                    PaymentMethodActivity.start(this@WebBrowserActivity)
                }
            }
            setNegativeText(getString(R.string.payment_next_time))
            setNegativeClick {}
        }.show()
    }

    override fun closeScreen() {
        finish()
    }

    override fun showToast3(deepLink: String) {
        runOnUiThread {
            presenter.openDeepLink(deepLink)
        }
    }

    override fun showRetry2() {
        runOnUiThread {
            presenter.handleTokenState()
        }
    }

    override fun openRefreshLoading() {
        runOnUiThread {
            RefreshMeLoadingActivity.start(this)
        }
    }

    override fun handleWebAction(state: ConfirmDialogState) {
        this.state = state
    }

    override fun openUrl(url: String) {
        // A URL on the app's own host that lacks a one-time token is not loaded here; the
        // presenter is asked to generate the token instead. Any other URL loads directly.
        if (presenter.isOwnHost(url) && !presenter.hasOneTimeToken(url)) {
            presenter.generateOneTimeToken(url)
        } else {
            getWebView().loadUrl(url)
        }
    }

    /**
     * Loads without the own-host token check that openUrl applies.
     */
    override fun loadUrl(url: String) {
        getWebView().loadUrl(url)
    }

    override fun openExternal(url: String) {
        runOnUiThread {
            // If no app can handle the URL, an error toast is shown instead of throwing.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Toast.makeText(this, "無法開啟連結", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun clearHistory() {
        presenter.refreshToken()
    }

    override fun showMe(eventJson: String) {
        presenter.logWebEvent(eventJson)
    }

    private fun setRefreshEnabled(enable: Boolean) {
        // Follows the same rule as onCreate: disabling also stops a refresh spinner that is
        // showing.
        if (enable) {
            getRefreshLayout().isEnabled = true
        } else {
            getRefreshLayout().isRefreshing = false
            getRefreshLayout().isEnabled = false
        }
    }

    private fun startBarcodeScanner(value: String) {
        BarcodeScannerActivity.launch(this, 500, value)
    }

    private fun requestWalletPassword() {
        // Signed-in users confirm in the password screen under code 100; anyone else gets an
        // immediate success reply with no screen.
        if (presenter.isSignedIn()) {
            WalletPasswordSettingActivity.startForResult(this, WalletPasswordFlow.Auth, 100)
        } else {
            val js = "window.responseWalletPassword('success')"
            getWebView().evaluateJavascript(js) {
                Logger2.logger.log("responseWalletPassword ok")
            }
        }
    }

    /**
     * Maps the type to a StateDialog code (success 1, error 0, normal 2). callBack runs when the
     * dialog is dismissed, and autoClose controls whether it dismisses itself.
     */
    protected fun showHint(type: String, message: String, callBack: (() -> Unit) = {}, autoClose: Boolean = false) {
        runOnUiThread {
            (if (type == "success") {
                StateDialog.newInstance(1L, message)
            } else if (type == "error") {
                StateDialog.newInstance(0L, message)
            } else if (type == "normal") {
                StateDialog.newInstance(2L, message)
            } else {
                // The exception is raised inside the posted UI-thread block, not in the caller's
                // thread.
                throw IllegalArgumentException("unknown hint type : $type")
            }).apply {
                setOnDismiss {
                    callBack()
                }
                setAutoDismissEnabled(autoClose)
            }.show(supportFragmentManager, "StateDialogFragment")
        }
    }

    open fun getImageClose(): ImageView {
        return binding.imageClose
    }

    open fun getProgressBar(): ProgressBar {
        return binding.progressBar
    }

    open fun getRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    open fun getWebView(): WebView {
        return binding.web
    }

    open fun getSubtitleView(): TextView {
        return binding.textSubtitle
    }

    open fun getTitleView(): TextView {
        return binding.textTitle
    }

    inner class BrowserWebViewClient : WebViewClient() {
        /**
         * Belongs to the page currently loading and is replaced whenever a page starts.
         */
        private var subscription: Disposable? = null

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val urlStr = request.url.toString()
            Logger2.logger.log("shouldOverrideUrlLoading : $urlStr")
            val uri = Uri.parse(urlStr)
            // Returning true cancels the WebView's own load and false lets it proceed. Short links
            // are checked first and handed to presenter.runBranch.
            if (isAutopassLink(uri)) {
                presenter.runBranch(uri)
                return true
            }
            when {
                // This check comes before the http branch. An own-host URL that already has its
                // one-time token loads normally, and any other own-host URL is cancelled while the
                // presenter generates a token.
                presenter.isOwnHost(urlStr) -> {
                    if (presenter.hasOneTimeToken(urlStr)) {
                        return false
                    } else {
                        presenter.generateOneTimeToken(urlStr)
                        return true
                    }
                }
                presenter.isGoogleMapsUri(uri) -> {
                    // Map links recognised by the presenter are opened by another app, and the
                    // WebView load is cancelled.
                    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(mapIntent)
                    return true
                }
                presenter.isAppScheme(uri) -> {
                    presenter.openDeepLink(uri.toString())
                    return true
                }
                // Only go_to_deeplink paths are intercepted here; other http and blob links reach
                // the default handling, which lets the WebView load them.
                uri.scheme!!.startsWith("http") || uri.scheme!!.startsWith("blob") -> {
                    Logger2.logger.log("shouldOverrideUrlLoading: $uri")
                    val segments = uri.pathSegments
                    Logger2.logger.log("$segments")
                    if (segments.size >= 3 && segments[0] == "webview" && segments[1] == "go_to_deeplink") {
                        Logger2.logger.log("shouldOverrideUrlLoading: ${segments[2]}")
                        Logger2.logger.log("shouldOverrideUrlLoading: ${uri.lastPathSegment}")
                        // Everything after go_to_deeplink is kept with every slash removed. For
                        // example, ".../webview/go_to_deeplink/abc/def" yields "abcdef", which
                        // becomes the app scheme plus "://abcdef".
                        val link = uri.toString().substringAfter("go_to_deeplink")
                            .replace(Regex("/"), "")
                        val deepLink = getString(R.string.scheme) + "://" + link
                        Logger2.logger.log("shouldOverrideUrlLoading: $deepLink")
                        presenter.openDeepLink(deepLink)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
                uri.scheme == "mailto" -> {
                    try {
                        // Mail links go to ACTION_SENDTO; if no app can take them, a toast is
                        // shown, and the load is cancelled either way.
                        startActivity(Intent(Intent.ACTION_SENDTO, uri))
                    } catch (e: Exception) {
                        Toast.makeText(this@WebBrowserActivity, "無法開啟連結", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                uri.scheme == "intent" -> {
                    val intent = try {
                        // A string that cannot be parsed as an intent shows an error toast and
                        // cancels the load.
                        Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME)
                    } catch (e: Exception) {
                        Toast.makeText(this@WebBrowserActivity, "無法開啟連結", Toast.LENGTH_SHORT).show()
                        return true
                    }
                    // Clearing component and selector leaves only implicit resolution to browsable
                    // activities, and the mask strips every URI permission grant flag before the
                    // intent is started.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.flags = intent.flags and (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                        ).inv()
                    // If nothing resolves, the intent's browser_fallback_url extra is loaded in
                    // this WebView; without one, an error toast is shown.
                    val resolvedActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (resolvedActivity == null) {
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl == null) {
                            Toast.makeText(this@WebBrowserActivity, "無法開啟連結", Toast.LENGTH_SHORT).show()
                        } else {
                            getWebView().loadUrl(fallbackUrl)
                        }
                    } else {
                        startActivity(intent)
                    }
                    return true
                }
            }
            // Any other scheme is handed to the system with ACTION_VIEW, and the WebView load is
            // always cancelled.
            Logger2.logger.log("webview uri: $uri")
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Toast.makeText(this@WebBrowserActivity, "無法開啟連結", Toast.LENGTH_SHORT).show()
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger2.logger.log("onPageStarted -> $url")
            // Any stored dialog state from the previous page is discarded.
            state = ConfirmDialogState.Idle
            showLoading()
            getSubtitleView().visibility = View.GONE
            getProgressBar().visibility = View.VISIBLE
            // Disposing the previous subscription keeps at most one timer per WebView client.
            subscription?.dispose()
            // The first tick comes one minute after the page starts, and later ticks every minute
            // after that.
            val observable = Observable
                .interval(1, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
            // Warns the user once when the page has not finished loading within a minute.
            subscription = observable.subscribe {
                Logger2.logger.log("webview timeout")
                hideLoading()
                Toast.makeText(this@WebBrowserActivity, "連線逾時，請關閉網頁重新再試", Toast.LENGTH_SHORT).show()
                // The subscription disposes itself after the first tick, so later ticks never run.
                subscription?.dispose()
            }
            // Shared with onDestroy so the timer of the latest page can be stopped there.
            pageTimer = subscription
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            Logger2.logger.log("onPageFinished")
            hideLoading()
            getProgressBar().visibility = View.GONE
            // Refresh is switched off for map and Typeform pages and stays off for later pages
            // until setLoading(true) turns it back on.
            if (presenter.isMapsUrl(url) || presenter.isTypeformUrl(url)) {
                getRefreshLayout().isRefreshing = false
                getRefreshLayout().isEnabled = false
            }
            if (presenter.isAllowedUrl(url)) {
                getSubtitleView().visibility = View.GONE
            } else {
                val subtitle = url.replace("https://", "").replace("http://", "")
                getSubtitleView().text = subtitle
                getSubtitleView().visibility = View.VISIBLE
            }
            // Cancels the timer, so a page that has finished never shows the timeout toast.
            subscription?.dispose()
            // Route the page's window.close() to the native bridge.
            val js = "window.close=function(){ autopass.closeWebView(); }"
            getWebView().evaluateJavascript(js) {
                Logger2.logger.log("webview js result : $it")
            }
        }
    }
}
