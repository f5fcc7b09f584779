/*
 * Shows an order-detail web page inside the shared web browser screen and adds buttons that leave
 * it. The layout's web view, refresh layout, progress bar and title views are handed to
 * WebBrowserActivity through overrides, with the injected WebPresenter as view state. Agree or
 * finish returns RESULT_OK with a continue flag and closes the screen, while back or home opens
 * the map screen.
 */
package com.cylemex.autopass.page.street_parking_bills

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.databinding.ActivityLorriNiaOrderDetailBinding
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.util.attach as addTo
import app.map3.MapActivityFacade
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import tracking.Coordinator
import app.permission.activityViewBinding
import app.web.WebPresenter
import java.util.concurrent.TimeUnit

class LorriNiaOrderDetailActivity : WebBrowserActivity() {
    /**
     * Resolved lazily through Koin with this activity as the parameter, and exposed to the base
     * class as viewState below.
     */
    private val presenter: WebPresenter by inject { parametersOf(this) }
    private val binding by activityViewBinding(ActivityLorriNiaOrderDetailBinding::inflate)

    override val viewState: WebPresenter get() = presenter
    override fun getWebView(): WebView = binding.web
    override fun getRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout
    override fun getProgressBar(): ProgressBar = binding.progressBar
    override fun getImageClose(): ImageView = binding.imageClose
    override fun getTitleView(): TextView = binding.textTitle
    override fun getSubtitleView(): TextView = binding.textSubtitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Agree and finish share one handler. throttleFirst lets the first tap through and drops
        // further taps for one second, so a double tap cannot set the result and finish twice.
        clicks(binding.buttonAgree)
            .mergeWith(clicks(binding.buttonFinish))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                Coordinator().tracker().trackEvent("繼續繳費")
                // getIntent returns the intent that started this activity, so the flag is added to
                // that intent and the same intent is returned as the result.
                val intent = getIntent()
                val bundle = Bundle()
                bundle.putBoolean("KEY_CONTINUE ", true)
                intent.putExtras(bundle)
                setResult(RESULT_OK, getIntent());
                finish()
            }.addTo(this)
        clicks(binding.buttonBack)
            .mergeWith(clicks(binding.buttonHome))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                Coordinator().tracker().trackEvent("回到主頁")

                // The map screen opens without this activity being finished.
                MapActivityFacade.open(this@LorriNiaOrderDetailActivity)
            }.addTo(this)
    }

    companion object Launcher {
        fun start(
            activity: Activity,
            url: String,
            isWebToRefresh: Boolean = true
        ) {
            val intent = Intent(activity,LorriNiaOrderDetailActivity::class.java)
            intent.putExtra("key_url",url)
            intent.putExtra("can_refresh", isWebToRefresh)
            // Started for a result with request code 100, so the caller gets the OK result in its
            // onActivityResult.
            activity.startActivityForResult(intent, 100)
        }
    }

}
