/*
 * Contract a card-entry screen implements: it supplies the raw field text, shows per-field errors
 * or valid states, and performs submission with a signing key.
 */
package payment.ui

import app.base.ActionView

interface PaymentView : ActionView {
    val cardNumber: String
    val expiryDate: String
    val cvc: String

    fun showNumberError(error: String)
    fun showCvcError(error: String)
    fun showDateError(error: String)

    fun onNumberValid()
    fun onCvcValid()
    fun onDateValid()


    fun submitCard(
        signingKey: String,
        cardNumber: String,
        expiryDate: String,
        cvc: String
    )

}
