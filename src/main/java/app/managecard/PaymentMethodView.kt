/*
 * Screen callbacks through which PaymentMethodPresenter shows payment choices and opens the chosen
 * flow.
 */
package app.managecard

import app.base.BaseView

interface PaymentMethodView : BaseView {
  fun showPaymentOptions()
  fun showCreditCardOption()
  fun openLinePay()
  fun showDefaultDistributorDialog(paymentMethod: String)
  fun onLinePayInitialized()
  fun openCreditCard()
}
