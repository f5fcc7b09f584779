/*
 * Presenter for a card-entry screen. It checks card number, expiry and CVC with their validators
 * and reports each result to the PaymentView, either as a valid callback or as an error message
 * from string resources. submitPayment reads the three fields, reports on each one, then submits
 * only if all pass. It also forwards settings calls to the inherited coordinator.
 */
package payment.ui

import com.cylemex.autopass.R

import app.base.MapActionPresenter as SessionManager
import app.config.AppConfig
import app.facade.CurrentUserUseCase
import org.koin.core.component.inject
import validator.CardNumberValidator
import validator.CvcValidator
import validator.ExpiryDateValidator

open class CardPresenter(override val view: PaymentView) :
    SessionManager(view) {

    val paymentSettings: CurrentUserUseCase by inject()

    fun reloadSettings() {
        coordinator.settings().trackLeave()
    }

    /**
     * Overridden with an empty body, so the inherited check does nothing for this presenter.
     */
    override fun checkLatestPaymentRequest() {
        //no-op
    }

    fun validateCvc(cvc: String) {
        if (CvcValidator(cvc).isValid()) {
            view.onCvcValid()
        } else {
            view.showCvcError(stringResources.getString(R.string.invalid_cvc))
        }
    }

    fun validateExpiry(expiry: String) {
        if (ExpiryDateValidator(expiry).isValid()) {
            view.onDateValid()
        } else {
            view.showDateError(stringResources.getString(R.string.invalid_expiry_date))
        }
    }

    fun validateCardNumber(number: String) {
        if (CardNumberValidator(number).isValid()) {
            view.onNumberValid()
        } else {
            view.showNumberError(stringResources.getString(R.string.invalid_card_number))
        }
    }

    fun submitPayment() {
        val number = view.cardNumber
        val expiryDate = view.expiryDate
        val cvc = view.cvc
        // An empty field gets a required-field error instead of the validator's message. Every
        // field is checked, so all errors show at once.
        if (number.isEmpty()) view.showNumberError(stringResources.getString(R.string.empty_required)) else validateCardNumber(
            number
        )
        if (expiryDate.isEmpty()) view.showDateError(stringResources.getString(R.string.empty_required)) else validateExpiry(
            expiryDate
        )
        if (cvc.isEmpty()) view.showCvcError(stringResources.getString(R.string.empty_required)) else validateCvc(
            cvc
        )
        // The validators run again here because the methods above only update the view and return
        // nothing.
        if (CardNumberValidator(number).isValid() && ExpiryDateValidator(expiryDate).isValid() && CvcValidator(
                cvc
            ).isValid()
        ) {
            // Spaces and slashes are stripped, so "1234 5678" becomes "12345678" and "12/30"
            // becomes "1230".
            view.submitCard(
                AppConfig.signingKey,
                number.replace(" ", ""),
                expiryDate.replace("/", ""),
                cvc
            )
        }
    }


    /**
     * Get the current user's default distributor and hand it to the coordinator
     */
    fun selectDefaultDistributor() {
        coordinator.settings().trackDistributor(paymentSettings.getCurrentUser().defaultDistributor)
    }


}
