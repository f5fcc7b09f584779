/*
 * Drives the payment terms screen. Loading user info and, when a card is on file, updating it both
 * show loading until the call ends, send errors to onError and bind the subscription to the view.
 * After a successful update an alert is shown and completion is tracked; the navigate methods only
 * record tracking events.
 */
package ui.payment

import app.base.MapActionPresenter
import app.facade.CreditCardFacade
import app.util.attach as bindView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

class PaymentTermsPresenter(override val view: PaymentTermsView) : MapActionPresenter(view) {

    val creditCardService: CreditCardFacade by inject()

    fun freshPaymentInfo() {
        val disposable = creditCardService.getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({

            }, {
                onError(it)
            })

        disposable.bindView(view)
    }

    fun navigateToNext() {
        coordinator.paymentTerms().trackTaipeiPolicyCancel()
    }

    fun navigateToRetry() {
        coordinator.paymentTerms().trackTaipeiPolicyPageView()
    }

    fun onAgree() {
        // Without a card nothing is sent or tracked; the view is asked to add a card instead.
        if (creditCardService.haveCreditCard()) {
            coordinator.paymentTerms().trackTaipeiPolicyConfirm()
            val disposable = creditCardService.updateUserInfo()
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Agreement reaches the view only through the alert's callback, not directly
                    // here.
                    view.showBottomAlert(context.getString(2132017454), {
                        view.onPaymentTermsAgreed()
                    })

                    coordinator.paymentTerms().trackTaipeiPolicyComplete()
                }, {
                    onError(it)
                })
            disposable.bindView(view)
        } else {
            view.showAddCreditCard()
        }
    }
}
