/*
 * Drives the add-payment-method screen, logging tracker events and routing to credit card or LINE
 * Pay through DefaultDistributorUseCase. Choosing a method without a default distributor shows a
 * dialog instead; applyDefaultDistribution then applies the default and opens the method named by
 * its source string. Each Rx call shows loading on subscribe, hides it in doFinally and is tied to
 * the view through bindView.
 */
package app.managecard

import analytics.BaseTracker
import app.base.MapActionPresenter
import app.util.attach as bindView
import app.payment.DefaultDistributorUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

class PaymentMethodPresenter(override val view: PaymentMethodView) : MapActionPresenter(view) {
  private val service by inject<DefaultDistributorUseCase>()

  fun applyDefaultDistribution(source: String) {
    coordinator.paymentTracker().track(
      BaseTracker.DialogAction.ConfirmAction, "新增付款方式頁"
    )

    service.applyDefaultDistributor()
      .doOnSubscribe { view.showLoading() }
      .doFinally { view.hideLoading() }
      .subscribe(
        {
          // Any source other than "line_pay" falls through to the credit card screen.
          if (source == "line_pay") view.openLinePay() else view.openCreditCard()
        },
        this::onError,
      )
      .bindView(view)
  }

  fun selectCreditCardStep() {
    coordinator.paymentTracker().trackAddPaymentMethodView()
    // With LINE Pay enabled the user picks between options; otherwise only the credit card option
    // is shown.
    if (service.isLinePayEnabled) {
      view.showPaymentOptions()
    } else {
      view.showCreditCardOption()
    }
  }

  fun trackAddPaymentPage() {
    coordinator.paymentTracker().track(
      BaseTracker.DialogAction.CancelAction, "新增付款方式頁"
    )
  }

  fun selectCreditCard() {
    coordinator.paymentTracker().trackAddPaymentMethodClick("credit_card")
    if (service.me.defaultDistributor) view.openCreditCard() else view.showDefaultDistributorDialog("credit_card")
  }

  fun trackPaymentAdded() {
    coordinator.paymentTracker().trackAddPaymentMethodClose()
  }

  fun startLinePay() {
    service.linepayInitialize()
      .doOnSubscribe { view.showLoading() }
      .doFinally { view.hideLoading() }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { view.onLinePayInitialized() },
        this::onError
      )
      .bindView(view)
  }

  fun selectLinePay() {
    coordinator.paymentTracker().trackAddPaymentMethodClick("line_pay")
    if (service.isDefaultDistributor) view.openLinePay() else view.showDefaultDistributorDialog("line_pay")
  }

  fun getDistributorId(): String = service.getWebUrl()
  override fun checkLatestPaymentRequest() {
    //nothing
  }
}
