/*
 * Collects a payment card's number, expiry and CVC, and hands them to a CardPresenter injected
 * through Koin with this activity as its PaymentView. The presenter reads the three field values
 * through the getters and reports per-field errors through the show and valid callbacks. When it
 * calls submitCard, the activity opens CreditCardWebActivity. An OK result coming back is passed
 * on to whoever opened this screen. Every Rx subscription is tied to the activity through attach.
 */
package com.cylemex.autopass.page.payment_settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.BaseActivity
import app.permission.activityViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.jakewharton.rxbinding2.widget.RxTextView.textChanges
import com.cylemex.autopass.page.web.CreditCardWebActivity
import com.cylemex.autopass.databinding.ActivityPaymentSettingsBinding
import app.util.attach
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import payment.ui.CardPresenter
import payment.ui.PaymentSettingsComposables
import payment.ui.PaymentView
import textwatcher.TextChangedListener

class PaymentSettingsActivity: BaseActivity(), PaymentView {

    override val viewState: CardPresenter by inject { parametersOf(this) }
    private val binding by activityViewBinding(ActivityPaymentSettingsBinding::inflate)

    override var backEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.composeView.setContent(
            PaymentSettingsComposables.paymentSettingsLambda
        )

        setupConstraintInsets(binding.layoutToolbar.root)

        // throttleFirst drops further back taps within one second, so reloadSettings and finish
        // run once per burst.
        clicks(binding.layoutToolbar.backButton)
            .throttleFirst(1_000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Settings are reloaded before finish, so the reload request is already made when
                // the activity closes.
                viewState.reloadSettings()
                finish()
            }
            .attach(this)

        try {
            // Groups the card number in blocks of 4 and moves on once all 16 digits are in
            binding.phoneInput.editText.addTextChangedListener(
                TextChangedListener(" ".single(), 4){
                    // 16 digits plus 3 group separators give 19 characters, so focus only jumps
                    // once the number is complete.
                    if(it.toString().length == 19) {
                        binding.passwordInput.editText.requestFocus()
                    }
                }
            )
        }
        catch (e:Exception){
            FirebaseCrashlytics.getInstance().log("TextChangedListener issue")
        }


        // setImportantForAutofill only exists from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.phoneInput.editText.setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO
            )

            binding.passwordInput.editText.setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO
            )

            binding.emailInput.editText.setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO
            )
        }

        try{
            binding.passwordInput.editText.addTextChangedListener(
                TextChangedListener("/".single(), 2){

                    // Focus moves on to emailInput only when the text is exactly 5 characters
                    // long.
                    if(it.toString().length == 5) {
                        binding.emailInput.editText.requestFocus()
                    }
                }
            )
        }
        catch (e:Exception){
            FirebaseCrashlytics.getInstance().log("TextChangedListener issue")
        }

        clicks(binding.actionButton)
            .throttleFirst(1_000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            // The presenter validates and submits; a success comes back through submitCard.
            viewState.submitPayment()
        }.attach(this)



        // combineLatest emits only after all three sources have emitted, which textChanges does at
        // once with the current text. The button is then enabled only while all three fields are
        // non-empty.
        val nextEnabledObservable =   Observable.combineLatest(
            textChanges(binding.emailInput.editText),
            textChanges(binding.passwordInput.editText),
            textChanges(binding.phoneInput.editText),
            { pan, expiredDate, cvc ->
                (pan.length > 0)
                        && (expiredDate.length > 0)
                        && (cvc.length > 0)
            })

        nextEnabledObservable.subscribe {
            binding.actionButton.setValidation(it)
        }.attach(this)

        viewState.selectDefaultDistributor()

        // The delay lets the layout settle before focus and the keyboard are requested on
        // phoneInput.
        binding.contentLayout.postDelayed({
            binding.phoneInput.editText.requestFocus()
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                binding.phoneInput.editText,
                0,
            )
        }, 100)

        // Tapping the empty content area dismisses the keyboard.
        binding.contentLayout.setOnClickListener {
            hideSoftKeyboard()
        }
    }

    override fun showNumberError(errorMessage: String) {
        binding.phoneInput.setError(errorMessage)
    }

    override fun onNumberValid() {
        binding.phoneInput.setError(null)
    }

    override fun showDateError(errorMessage: String) {
        binding.passwordInput.setError(errorMessage)
    }

    override fun onDateValid() {
        binding.passwordInput.setError(null)
    }

    override fun showCvcError(errorMessage: String) {
        binding.emailInput.setError(errorMessage)
    }

    override fun onCvcValid() {
        binding.emailInput.setError(null)
    }

    companion object {
        /**
         * The result comes back to the caller's onActivityResult under request code 1.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    PaymentSettingsActivity::class.java
                ), 1
            )
        }
    }

    /**
     * Read by the presenter on demand rather than pushed, so it always reflects the current text.
     */
    override val cardNumber: String
        get() = binding.phoneInput.text.toString()


    override val expiryDate: String
        get() = binding.passwordInput.text.toString()


    override val cvc: String
        get() = binding.emailInput.text.toString()

    /**
     * Called by the presenter with already-collected card data. The web activity's outcome returns
     * through onActivityResult.
     */
    override fun submitCard(
        url: String,
        pan: String,
        expired: String,
        cvc: String
    ) {
        CreditCardWebActivity.start(
            this, CreditCardWebActivity.MochipayWallet.CreditCard(
                url,
                pan,
                expired,
                cvc
            )
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code is not checked, so any RESULT_OK reply closes this screen and forwards
        // RESULT_OK to its caller. Other results leave the form open for another attempt.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
