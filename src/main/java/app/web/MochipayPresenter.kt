/*
 * Runs the Mochipay screen's actions as RxJava chains on the repository. Each chain shows loading
 * on subscribe, hides it when the stream ends, delivers results on the Android main thread, sends
 * errors to onError and is attached to the view through bindView. Binding a wallet records
 * tracking events through coordinator and then starts a second request that reloads member data.
 * Only after that reload does the view show its result. The bonus-point check reads cached member
 * data synchronously.
 */
package app.web

import analytics.CardManagementTracker
import app.base.MapActionPresenter
import app.facade.MochipayFacade
import com.cylemex.autopass.R
import app.util.attach as bindView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

class MochipayPresenter(
    override val view: MochipayView
) : MapActionPresenter(view) {

    private val repository: MochipayFacade by inject()

    /**
     * Left empty, so this presenter runs no latest-payment-request check.
     */
    override fun checkLatestPaymentRequest() { }

    fun initialize() {
        repository.getMochipayValidation()
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showInitValidation(it)
            }, { onError(it) })
            .bindView(view)
    }

    /**
     * Only token and transactionId reach the repository; source picks the tracking label and the
     * final view, and title, message and button are passed through to the binding dialog.
     */
    fun bindMochipayWallet(source: String, title: String, message: String, button: String, token: String, transactionId: String) {
        repository.getMochipayWallet(token, transactionId)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any source other than "credit_card", such as an empty string, is tracked as
                // "line_pay".
                if (source == "credit_card") {
                    coordinator.settings().trackAddSuccess("credit_card")
                    coordinator.paymentTracker().trackAddPaymentMethodComplete("credit_card")
                } else {
                    coordinator.settings().trackAddSuccess("line_pay")
                    coordinator.paymentTracker().trackAddPaymentMethodComplete("line_pay")
                }

                // Reload the member data once the wallet is bound
                repository.fetchMe()
                    .doOnSubscribe { view.showLoading() }
                    .doFinally { view.hideLoading() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Only "line_pay" opens the binding dialog; "credit_card" and every
                            // other source reach showUnsupportedMethod.
                            if (source == "line_pay") {
                                view.showLinePayBinding(title, message, button)
                            } else {
                                view.showUnsupportedMethod()
                            }
                        },
                        { onError(it) }
                    )
                    .bindView(view)
            }, { onError(it) })
            .bindView(view)
    }

    fun redeemBonusPoints() {
        coordinator.cardManagementTracker.trackAddCardRedeemDialogClick(CardManagementTracker.RedeemBonusSwitch.ENABLED)
        // doOnTerminate sits after observeOn, so hideLoading runs on the main thread after success
        // or error, but not when the subscription is disposed.
        repository.setRedeemBonusPoints(true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view.hideLoading() }
            .doOnSubscribe { view.showLoading() }
            .subscribe(
                { view.showNoBonusPoints() },
                {
                    // On failure the user sees the message and the no-bonus state before onError
                    // handles the error.
                    view.showMessage(R.string.cannot_redeem)
                    view.showNoBonusPoints()
                    onError(it)
                }
            )
            .bindView(view)
    }

    fun cancelPayment() {
        coordinator.cardManagementTracker.trackAddCardRedeemDialogClick(CardManagementTracker.RedeemBonusSwitch.CANCEL)
    }

    /**
     * Despite the name, this only records a failed-add tracking event and shows nothing.
     */
    fun showMessage(message: String, source: String) {
        coordinator.settings().trackAddFailed(message, source)
    }

    fun checkRedeemBonusPoints() {
        // A null member, card or bonus value all lead to showNoBonusPoints.
        val me = repository.getMe()
        val bonusPoints = me?.creditCard?.redeemBonusPoint
        bonusPoints?.let {
            view.showRedeemBonusPoints(it)
        } ?: run {
            view.showNoBonusPoints()
        }
    }

}
