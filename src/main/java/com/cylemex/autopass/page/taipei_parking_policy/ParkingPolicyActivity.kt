/*
 * Shows cardless parking terms in a WebView and lets the user agree to them or close the page,
 * with all payment decisions left to the injected PaymentTermsPresenter. The presenter gets this
 * activity as its view and calls back into showAddCreditCard or onPaymentTermsAgreed. On creation
 * the screen loads the terms, wires the close image and a throttled agree button, then calls
 * navigateToRetry. Payment info is refreshed on every resume.
 */
package com.cylemex.autopass.page.taipei_parking_policy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseActivity
import app.bottomsheet.createPaymentDialog
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityTaipeiParkingPolicyBinding
import app.config.AppConfig
import app.util.attach as addTo
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.payment.PaymentState2
import ui.payment.PaymentTermsPresenter
import ui.payment.PaymentTermsView
import app.permission.activityViewBinding
import com.jakewharton.rxbinding2.view.RxView.clicks
import java.util.concurrent.TimeUnit

class ParkingPolicyActivity : BaseActivity(), PaymentTermsView {

    /**
     * Koin builds the presenter on first access and passes this activity in as its view.
     */
    private val presenter: PaymentTermsPresenter by inject { parametersOf(this) }

    private val binding by activityViewBinding(ActivityTaipeiParkingPolicyBinding::inflate)

    /**
     * The close path tells the presenter to move on before the activity finishes.
     */
    private fun exitPage() {
        presenter.navigateToNext()
        finish()
    }

    private fun onCloseClicked(view: View): Unit = exitPage()

    private fun onAgreeClicked(any: Any) {
        presenter.onAgree()
    }

    override fun showAddCreditCard() {
        // The dialog shows the unlinked card state, and its trailing lambda finishes this activity
        // when the dialog invokes it.
        val dialog = createPaymentDialog(
            this,
            PaymentState2.Unlinked,
            R.drawable.ic_card,
            getString(R.string.taipei_link_card_title),
            getString(R.string.taipei_link_card_description),
            getString(R.string.taipei_link_card_button),
        ) {
            finish()
        }
        dialog.show()
    }

    override val viewState: PaymentTermsPresenter get() = presenter

    override fun onPaymentTermsAgreed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.webView.webViewClient = PolicyWebViewClient()
        // A missing extra becomes "", so start(context) with its default city still loads the
        // Taipei terms.
        val city = intent.getStringExtra(EXTRA_CITY).orEmpty()
        // Any other city value leaves the WebView with no page loaded.
        when (city) {
            "", "taipei_city" -> binding.webView.loadUrl(AppConfig.webBaseUrl + "pay_taipei_cardless_parking_terms")
            else -> {
            }
        }
        binding.image.setOnClickListener(::onCloseClicked)
        // A tap within 2000 ms of an accepted tap is dropped, so taps at 0 s and 1.5 s call
        // onAgree once. The subscription is attached to this activity.
        clicks(binding.buttonAgree)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe(::onAgreeClicked)
            .addTo(this)
        // This runs on every onCreate, including when the activity is recreated.
        presenter.navigateToRetry()
    }

    override fun onResume() {
        super.onResume()
        // This also runs after returning from another screen, such as one opened from the card
        // dialog.
        presenter.freshPaymentInfo()
    }

    companion object Launcher {

        private const val EXTRA_CITY = "city"

        fun start(context: Context, city: String = "") {
            val intent = Intent(context, ParkingPolicyActivity::class.java)
            intent.putExtra(EXTRA_CITY, city)
            context.startActivity(intent)
        }
    }

    /**
     * The client is an inner class so it can reach binding and copy the loaded page's title into
     * the subtitle.
     */
    inner class PolicyWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.subtitleText.text = view.title
        }
    }
}
