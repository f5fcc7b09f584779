/*
 * Screen contract the presenter calls to request adding a card or report agreement.
 */
package ui.payment

import app.base.ActionView

interface PaymentTermsView : ActionView {
    fun showAddCreditCard()
    fun onPaymentTermsAgreed()
}
