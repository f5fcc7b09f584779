/*
 * Runs the payment-method selection screen, where the user picks a credit card or LINE Pay and an
 * injected presenter decides what happens next. onCreate wires the toolbar and both option rows to
 * presenter calls, then asks the presenter for the starting step. The presenter answers through
 * the view callbacks here: toggling the LINE Pay row, opening LINE Pay or card settings, or
 * showing the default-distributor dialog. Any OK result from a screen started here is passed back
 * up and closes this one.
 */
package com.cylemex.autopass.page.manage_credit_card

import actiondialog.CloseableMessageDialog
import actiondialog.InfoDialog
import app.base.BaseActivity
import app.managecard.PaymentMethodPresenter
import app.managecard.PaymentMethodView
import app.permission.activityViewBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityPaymentMethodBinding
import com.cylemex.autopass.page.payment_settings.PaymentSettingsActivity
import com.cylemex.autopass.page.web.CreditCardWebActivity
import util.GpsUtils
import app.util.attach as bind
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class PaymentMethodActivity : BaseActivity(), PaymentMethodView {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, PaymentMethodActivity::class.java))
        }

        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, PaymentMethodActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * Koin supplies the presenter with this activity as its parameter, so the presenter can call
     * the view methods below.
     */
    override val viewState: PaymentMethodPresenter by inject { parametersOf(this) }

    private val binding: ActivityPaymentMethodBinding by activityViewBinding(ActivityPaymentMethodBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding.toolbar) {
            setupToolbarInsets(this)
        }
        with(binding.toolbar) {
            // Leaving through the toolbar always reports RESULT_OK to the caller, whether or not a
            // method was added.
            setNavigationOnClickListener {
                viewState.trackPaymentAdded()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // throttleFirst keeps the first tap and drops any others within one second, so a double
        // tap cannot start two selections.
        clicks(binding.layoutCreditCard)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                viewState.selectCreditCard()
            }
            .bind(this)

        clicks(binding.layoutLinePay)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                viewState.selectLinePay()
            }
            .bind(this)

        // This runs after all listeners are set, so any callback the presenter makes lands on a
        // fully wired screen.
        viewState.selectCreditCardStep()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked; an OK result from any request code closes this screen
        // with OK as well.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun openLinePay() {
        // If LINE is not installed, getPackageInfo throws NameNotFoundException and the same
        // update dialog is shown. For example, version code 229 shows the dialog and 230 goes on
        // to startLinePay.
        try {
            // The installed LINE app must have version code 230 or later
            @Suppress("DEPRECATION")
            val isSupport = 230 <= packageManager
                .getPackageInfo("jp.naver.line.android", 0).versionCode

            if (isSupport) {
                viewState.startLinePay()
            } else {
                showLineUpdateDialog()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            showLineUpdateDialog()
        }
    }

    private fun showLineUpdateDialog() {
        InfoDialog(this) {
            setTitle("安裝新版本 LINE")
            setMessage("需使用新版本的 LINE 才能透過 LINE Pay 完成付款設定。")
            setPositiveText("前往下載")
            setPositiveClick {
                GpsUtils.openAppStore(this@PaymentMethodActivity, "jp.naver.line.android")
            }
            setNegativeText("取消")
            setNegativeClick {
            }
        }.show()
    }

    private fun openCreditCardWeb() {
        CreditCardWebActivity.start(
            this,
            CreditCardWebActivity.MochipayWallet.Linepay(viewState.getDistributorId())
        )
    }

    override fun showCreditCardOption() {
        // INVISIBLE hides the LINE Pay row but keeps its space in the layout, unlike GONE.
        binding.layoutLinePay.visibility = View.INVISIBLE
    }

    override fun showPaymentOptions() {
        binding.layoutLinePay.visibility = View.VISIBLE
    }

    override fun onLinePayInitialized() {
        openCreditCardWeb()
    }

    override fun showDefaultDistributorDialog(source: String) {
        CloseableMessageDialog(this) {
            // The button applies the default distribution for the given source. Closing the dialog
            // instead shows the cancel message and records the add-payment page event.
            title = getString(R.string.payment_delete_warning_title)
            message = getString(R.string.payment_delete_warning_message)
            buttonText = getString(R.string.payment_delete_warning_button)
            buttonClick = {
                viewState.applyDefaultDistribution(source)
            }
            onClose = {
                showMessage(R.string.payment_delete_warning_cancel)
                viewState.trackAddPaymentPage()
            }
        }.show()
    }

    override fun openCreditCard() {
        PaymentSettingsActivity.start(this)
    }
}
