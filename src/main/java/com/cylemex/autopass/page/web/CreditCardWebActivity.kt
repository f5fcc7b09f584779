/*
 * Hosts a web view that either opens a wallet binding page or posts card details as a form to a
 * card validation URL, and then ends with an activity result for the caller. Launcher.start packs
 * a MochipayWallet into the intent, and onCreate reads it back and branches on its subtype:
 * Linepay loads its URL directly, while CreditCard calls presenter.initialize(). The form post
 * itself happens later, in showInitValidation. The MochipayView overrides show dialogs whose
 * buttons lead back into the presenter or finish the activity with RESULT_OK or -100.
 * mochipayWallet is set in onCreate and must be set before any override reads it.
 */
package com.cylemex.autopass.page.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.permission.activityViewBinding
import com.jakewharton.rxbinding2.view.RxView.clicks
import app.util.attach as track
import app.web.MochipayPresenter
import app.web.MochipayView
import actiondialog.InfoDialog
import actiondialog.InfoDialog as MessageBox
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.InitMochipayValidation
import com.cylemex.autopass.domain.model.RedeemBonusPoints
import java.io.Serializable
import java.util.concurrent.TimeUnit

class CreditCardWebActivity : WebBrowserActivity(), MochipayView {
    /**
     * Every view accessor below reads from this single binding, which the activityViewBinding
     * delegate builds with BindingInflater.
     */
    private val binding by activityViewBinding(BindingInflater)
    /**
     * Built when the activity object is constructed, with this activity passed as its view.
     */
    private val presenter = MochipayPresenter(this)
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mochipayWallet: MochipayWallet

    /**
     * Passing "error" makes setPreference finish the activity with result -100 once its hint
     * callback runs.
     */
    override fun showAlert(message: String, source: String) {
        presenter.showMessage(message, source)
        setPreference("error", message)
    }

    override fun openPaymentForm(title: String, message: String, button: String, source: String, token: String, transactionId: String) {
        presenter.bindMochipayWallet(source, title, message, button, token, transactionId)
    }

    override fun loadUrl(url: String) {
    }

    /**
     * The type picks the result: "error" gives -100 and any other value gives RESULT_OK. finish()
     * runs only inside the callback handed to showHint.
     */
    override fun setPreference(type: String, message: String) {
        showHint(type, message, {
            if (type == "error") {
                setResult(-100)
            } else {
                setResult(RESULT_OK)
            }
            finish()
        })
    }

    override fun showLinePayBinding(
            title: String,
            message: String,
            button: String
    ) {
        // MessageBox is InfoDialog under an import alias. Its single button continues into the
        // bonus-point check.
        MessageBox(this) {
            setTitle(title)
            setMessage(message)
            setButtonText(button)
            setButtonClick { presenter.checkRedeemBonusPoints() }
        }.show()
    }

    override fun showUnsupportedMethod() {
        // Its callback leads to the same bonus-point check as the button in showLinePayBinding.
        showBottomAlert("卡片新增成功", {
            presenter.checkRedeemBonusPoints()
        })
    }

    override fun showRedeemBonusPoints(redeemBonusPoints: RedeemBonusPoints) {
        InfoDialog(this) {
            setImageRes(R.drawable.image_membership_card)
            setTitle(getString(R.string.text_bonus_points_available))
            setMessage(getString(R.string.text_available_bonus_points_info).trimIndent())
            setPositiveText(getString(R.string.text_redeem_bonus_points))
            setPositiveClick { presenter.redeemBonusPoints() }
            // Declining cancels the payment but still ends the activity with RESULT_OK, through
            // showNoBonusPoints.
            setNegativeClick {
                presenter.cancelPayment()
                showNoBonusPoints()
            }
            setNegativeText(getString(R.string.text_later))
        }.show()
    }

    override fun showNoBonusPoints() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or holds another type.
        mochipayWallet = intent.getSerializableExtra("mochipay_wallet") as MochipayWallet

        setupConstraintInsets(binding.toolbar)

        // The when is exhaustive because MochipayWallet is sealed with exactly these two subtypes.
        when (mochipayWallet) {
            is MochipayWallet.Linepay -> {
                getWebView().loadUrl(mochipayWallet.url)
            }
            is MochipayWallet.CreditCard -> {
                presenter.initialize()
            }
        }
    }

    private fun showCloseConfirm() {
        InfoDialog(this) {
            setTitle(getString(R.string.text_cancel_login))
            setMessage(getString(R.string.text_cancel_login_info))
            setPositiveText(getString(R.string.text_go_back))
            // finish() runs without setResult, so the caller receives the default RESULT_CANCELED.
            setPositiveClick { finish() }
            setNegativeText(getString(R.string.text_continue_login))
            setNegativeClick { it.dismiss() }
        }.show()
    }

    override fun showInitValidation(initMochipayValidation: InitMochipayValidation) {
        // This cast relies on the CreditCard branch, which is the only branch in onCreate that
        // calls presenter.initialize(). With a Linepay wallet, the cast throws.
        val mochipayWallet = this.mochipayWallet as MochipayWallet.CreditCard

        // The close-click handler is registered only here. throttleFirst keeps the first click and
        // drops any others within the next second. track(this) ties the subscription to this
        // activity.
        clicks(binding.imageClose)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { showCloseConfirm() }
            .track(this)

        val pan = mochipayWallet.pan
        val expireDate = mochipayWallet.expiredDate
        val cvc = mochipayWallet.cvc

        val url = mochipayWallet.url

        // Query string without the leading "?" is posted as the form body
        val params = Uri.Builder()
                .appendQueryParameter("pan", pan)
                .appendQueryParameter("expire_date", expireDate)
                .appendQueryParameter("cvc", cvc)
                .appendQueryParameter("merchant_uid", initMochipayValidation.merchantUid)
                .appendQueryParameter("transaction_id", initMochipayValidation.transactionId)
                .appendQueryParameter("custom_data[is_default]", "true")
                .build()
                .toString()
                .replace("?", "")

        // Uri.Builder percent-encodes every value, so a "?" can only come from the leading
        // separator. For example, "?pan=1&cvc=2" becomes "pan=1&cvc=2", and
        // custom_data[is_default] goes out as custom_data%5Bis_default%5D.
        getWebView().postUrl(url, params.toByteArray())
    }

    companion object Launcher {
        /**
         * The result comes back under request code 1 as -100, RESULT_OK or RESULT_CANCELED.
         * key_url repeats the wallet's url next to the serialized wallet.
         */
        fun start(activity: Activity, mochipayWallet: MochipayWallet) {
            val intent = Intent(activity, CreditCardWebActivity::class.java)
            intent.putExtra("can_refresh", false)
            intent.putExtra("key_url", mochipayWallet.url)
            intent.putExtra("mochipay_wallet", mochipayWallet)
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun getRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout

    override fun getWebView(): WebView = binding.web

    override fun getTitleView(): TextView = binding.textTitle

    override fun getSubtitleView(): TextView = binding.textSubtitle

    override fun getProgressBar(): ProgressBar = binding.progressBar

    /**
     * This is the same imageClose view that showInitValidation attaches its click stream to.
     */
    override fun getImageClose(): ImageView = binding.imageClose

    /**
     * It is Serializable so it can travel as an intent extra. Each subtype forwards its own URL
     * field into the shared url property.
     */
    sealed class MochipayWallet(
            val url: String
    ) : Serializable {
        data class Linepay(val linepayUrl: String) : MochipayWallet(linepayUrl)
        data class CreditCard(
                val creditCardUrl: String,
                val pan: String,
                val expiredDate: String,
                val cvc: String
        ) : MochipayWallet(creditCardUrl)
    }

}
