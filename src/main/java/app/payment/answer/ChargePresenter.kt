/*
 * Drives the payment confirmation dialog. It checks the network, sends an accept or reject answer
 * for a refueling or invoice request, and maps the returned state to an alert, a message box or a
 * toast on the view. Accept and reject both go through answerCharge, and the showProgress flag
 * marks the accept path. A separate one-second countdown shows the time left until the request
 * expires. Every subscription is bound to the view through bindView or addDisposable, and tracker
 * events record page views, clicks and failures.
 */
package app.payment.answer

import app.base.MapActionPresenter
import app.facade.PaymentFacade
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.InvoiceRequest
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.RefuelingRequests
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import analytics.PaymentDialogTracker
import app.util.attach as bindView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChargePresenter(
    override val view: ChargeView,
    private val useCase: PaymentFacade
) : MapActionPresenter(view) {

    private val tracker = PaymentDialogTracker()
    /**
     * Kept so that a second startCountdown call can dispose of the previous ticker before it
     * starts another.
     */
    private var timerSubscription: Disposable? = null

    fun getCreditCard() = useCase.getMe().creditCard!!

    fun rejectCharge(request: PaymentRequest) {
        // The network check gates the answer: on failure nothing is sent and handleNetworkError
        // runs instead. Loading shows on subscribe and hides on both outcomes.
        useCase.checkNetwork()
            .subscribeOn(SchedulerProvider.background())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onRejectStarted() }
            .doFinally { view.hideLoading() }
            .subscribe(
                { onRejectAction(request) },
                { restoreView() }
            )
            .bindView(view)
    }

    private fun onRejectStarted() {
        view.showLoading()
    }

    private fun onRejectAction(request: PaymentRequest) {
        val chargeResult = "此筆授權交易已取消成功"
        tracker.trackPaymentDialogFailure(chargeResult, "null", request.transactionTypeName())
        // Reject passes showProgress false, so neither the charge progress nor the success dialog
        // appears.
        answerCharge(PaymentRequest.Answer.Reject, request, stringResources.getString(R.string.charge_cancel_result_message), false)
    }

    fun acceptCharge(request: PaymentRequest, currentPrice: Int) {
        // Shown before the check. The error branch hides it, while the success path relies on
        // onChargeFinished to hide it.
        view.showChargeLoading()
        useCase.checkNetwork()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onAcceptAction(currentPrice, request) },
                {
                    view.hideChargeLoading()
                    restoreView()
                }
            )
            .bindView(view)
    }

    private fun restoreView() {
        handleNetworkError()
    }

    private fun onAcceptAction(price: Int, req: PaymentRequest) {
        tracker.clickPaymentDialogAction(PaymentDialogTracker.PaymentAction.Confirm, price, req.transactionTypeName())
        val chargeResult =
            when (req) {
                is RefuelingRequests -> "加油付款成功！別忘了下次也要用易付通付款喔～"
                else -> "付款成功！別忘了下次也要用易付通付款喔～"
            }


        answerCharge(PaymentRequest.Answer.Accept, req, chargeResult, true)
    }

    private fun answerCharge(answer: PaymentRequest.Answer, req: PaymentRequest,chargeResult: String,showProgress: Boolean) {
        if(showProgress){
            view.showChargeProgress()
        }
        val isRefueling = req is RefuelingRequests
        // Because this when is used as an expression, it must cover every PaymentRequest subtype,
        // and each branch calls the matching facade method.
        val single = when (req) {
            is RefuelingRequests -> useCase.answerRefuelingRequests(req.id, answer)
            is InvoiceRequest -> useCase.answerInvoiceRequest(req.id, answer)
        }
        single
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onChargeFinished(showProgress) }
            .subscribe({ response ->
                if (response.state() == PaymentRequest.State.Accepted && response.paymentState() == PaymentRequest.PaymentState.Paid) {
                    view.showBottomAlert(chargeResult, { response.orderUrl?.let { view.openOrderUrl(isRefueling, it) } })
                } else if (response.state() == PaymentRequest.State.Rejected && response.paymentState() == PaymentRequest.PaymentState.UnPaid) {
                    val messageBox = Action.MessageBox("交易取消", chargeResult, "知道了", null, false)
                    view.showMessageBox(messageBox, ActionWrapper.LocalAction(messageBox))
                } else {
                    val chargeFailResult = "付款失敗，請確認付款資訊是否有效或洽詢客服"
                    tracker.trackPaymentDialogFailure(chargeFailResult, "null", req.transactionTypeName())
                    view.showToast(stringResources.getString(R.string.common_msg_error_default))
                    response.orderUrl?.let { view.openOrderUrl(isRefueling, it) }
                }
            }, { throwable -> onErrorWith(throwable) { error -> error.error?.let { tracker.trackPaymentDialogFailure(it.message, it.code, req.transactionTypeName())
                view.showBottomMessage(it.message)
            } } })
            .bindView(view)

    }

    private fun onChargeFinished(showProgress: Boolean) {
        // Runs after the answer single ends, on success or error, so on the accept path the
        // success dialog follows whichever result was shown.
        if(showProgress) view.showSuccessDialog()
        view.hideChargeLoading()
    }

    fun isChargeAvailable(): Boolean {
        return useCase.isWalletPasswordEnabled()
    }

    fun startCountdown(req: PaymentRequest) {
        tracker.trackEvent("${req.transactionType()}_pageview")
        tracker.trackPaymentDialogPageView(req.transactionType(), req.transactionTypeName())
        timerSubscription?.dispose()
        // interval emits 0, 1, 2 and so on, one second apart. With expiredIn 3, ticks 0, 1 and 2
        // show 00:02, 00:01 and 00:00, and tick 3 exceeds 2 and ends with the timeout message. The
        // value is treated as seconds.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it > req.expiredIn.minus(1)) {
                    timerSubscription?.dispose()
                    view.hideChargeLoading()
                    view.showBottomMessage(stringResources.getString((R.string.charge_timeout)))
                } else {
                    val millis = req.expiredIn - it.toInt() - 1
                    view.showMessage(stringResources.getFormattedString(R.string.charge_count_down, formatRemainingTime(millis)))
                }
            }
        // Registering the ticker with the view lets the view dispose of it along with its own
        // lifecycle.
        timerSubscription?.let { view.addDisposable(it) }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds, so 125 gives 02:05.
     */
    fun formatRemainingTime(time: Int): String {
        val minutes = time / 60
        val seconds = time % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
