/*
 * Runs the payment-setup flow as a small state machine over one shared state field, driven by the
 * readiness result from PaymentReadinessChecker. startObserving checks readiness first: success
 * reports completion, and failure shows a notice and waits for a button click. onAction then
 * either ends the flow or sends the user to a setup screen and moves to observing the setup
 * result. refresh re-checks readiness only in that observing state. Example:
 * WALLET_PASSWORD_NOT_SETUP, then a positive click, then refresh returning
 * PAYMENT_METHOD_NOT_SETUP leads to showPaymentMethodNotSetup and a wait for the next click.
 */
package app.payment.checkout

import app.payment.barcode2.BarcodeResult
import app.payment.barcode2.PaymentBlockReason
import org.koin.core.component.KoinComponent

/**
 * 付款設定流程的狀態機，評估 [PaymentReadinessChecker] 的結果並呼叫 [Callback]。
 */
class PaymentSetupPresenter(
    private val checker: PaymentReadinessChecker,
    private val callback: Callback,
) : KoinComponent {

    /**
     * Receives every UI request and outcome from the presenter; the presenter chooses which method
     * to call from the block reason and the button the user pressed.
     */
    interface Callback {
        fun onSetupComplete()
        fun onFrozenConfirmed()
        fun onWalletSetupCancelled()
        fun showFrozenNotice()
        fun showPaymentMethodNotSetup()
        fun showLinePayUnsupported()
        fun showWalletPasswordNotSetup()
        fun showLastPaymentFailed()
        fun openWalletPasswordSetup()
        fun showLinkedAccountSetup()
        fun showPaymentMethodSetup()
    }

    /**
     * Holds the block reason in both observing states, so onAction can choose a branch and
     * processSetup can compare a new failure with the previous one.
     */
    sealed class PresenterState {
        /** 空閒狀態，流程已完成或尚未觸發 */
        object Idle : PresenterState()

        /** 觀察中狀態，等待使用者操作後執行對應推進 */
        data class ObservingAction(
            val reason: PaymentBlockReason,
        ) : PresenterState()

        /** 觀察中狀態，等待使用者設定完成後重新評估 checker 結果 */
        data class ObservingSetupResult(
            val reason: PaymentBlockReason,
        ) : PresenterState()
    }

    /**
     * Changed only by startObserving, onAction and processSetup; it decides whether onAction and
     * refresh do anything at all.
     */
    private var state: PresenterState = PresenterState.Idle

    /**
     * 以 [PaymentReadinessChecker] 的結果更新 [PresenterState]。
     * 僅在 [PresenterState.ObservingSetupResult] 狀態下評估，評估後離開該狀態。
     */
    private fun processSetup() {
        // Only a positive click in onAction enters ObservingSetupResult, so refresh does nothing
        // until then and repeated calls after an outcome also do nothing, because every outcome
        // below leaves ObservingSetupResult.
        val currentState = state as? PresenterState.ObservingSetupResult ?: return

        when (val result = checker.checkPaymentReadiness()) {
            BarcodeResult.Success -> {
                state = PresenterState.Idle
                callback.onSetupComplete()
            }

            is BarcodeResult.Failure -> {
                // Idle is the result when the reason is unchanged, so a repeated failure such as
                // WALLET_PASSWORD_NOT_SETUP twice ends the flow with no callback.
                state = PresenterState.Idle
                // 只在拒絕原因改變時呼叫
                if (currentState.reason != result.reason) {
                    // Stores the new reason so the next onAction click follows the branch for that
                    // reason.
                    state = PresenterState.ObservingAction(result.reason)
                    showFailureReason(result.reason)
                }
            }
        }
    }

    /** 依原因呼叫對應的 [Callback]。 */
    private fun showFailureReason(reason: PaymentBlockReason) {
        // Any other reason shows nothing, and onAction has no branch for it either, so only a new
        // startObserving moves the flow on.
        when (reason) {
            PaymentBlockReason.PAYMENT_METHOD_NOT_SETUP -> callback.showPaymentMethodNotSetup()
            PaymentBlockReason.LINE_PAY_NOT_SUPPORTED -> callback.showLinePayUnsupported()
            PaymentBlockReason.WALLET_PASSWORD_NOT_SETUP -> callback.showWalletPasswordNotSetup()
            PaymentBlockReason.LAST_PAYMENT_NOT_SUCCESS -> callback.showLastPaymentFailed()
            PaymentBlockReason.USER_FROZEN -> callback.showFrozenNotice()
            else -> Unit
        }
    }

    /**
     * 重新評估設定結果；非 [PresenterState.ObservingSetupResult] 狀態時直接略過。
     */
    fun refresh() = processSetup()

    /**
     * 依目前的拒絕原因處理 [ButtonClick] 動作；非 [PresenterState.ObservingAction] 狀態時略過。
     */
    fun onAction(action: ButtonClick) {
        val currentState = state as? PresenterState.ObservingAction ?: return

        when (currentState.reason) {
            // Confirming the frozen notice ends the flow directly, with no readiness re-check.
            PaymentBlockReason.USER_FROZEN ->
                when (action) {
                    ButtonClick.POSITIVE_BUTTON_CLICK -> {
                        state = PresenterState.Idle
                        callback.onFrozenConfirmed()
                    }

                    ButtonClick.NEGATIVE_BUTTON_CLICK -> {
                        state = PresenterState.Idle
                    }

                    else -> Unit
                }

            // Has the same handling as LAST_PAYMENT_NOT_SUCCESS.
            PaymentBlockReason.PAYMENT_METHOD_NOT_SETUP ->
                when (action) {
                    ButtonClick.POSITIVE_BUTTON_CLICK -> {
                        // The state is set before the callback, so a refresh that runs after the
                        // setup screen opens already finds ObservingSetupResult.
                        state = PresenterState.ObservingSetupResult(currentState.reason)
                        // Chooses between the linked-account screen and the plain payment-method
                        // screen from the checker's flag.
                        val shouldShowLinkedAccount = checker.isNorraRioEnabled()
                        if (shouldShowLinkedAccount) {
                            callback.showLinkedAccountSetup()
                        } else {
                            callback.showPaymentMethodSetup()
                        }
                    }

                    ButtonClick.NEGATIVE_BUTTON_CLICK -> {
                        state = PresenterState.Idle
                    }

                    else -> Unit
                }

            // Always goes to the payment-method screen and never to linked-account setup.
            PaymentBlockReason.LINE_PAY_NOT_SUPPORTED ->
                when (action) {
                    ButtonClick.POSITIVE_BUTTON_CLICK -> {
                        state = PresenterState.ObservingSetupResult(currentState.reason)
                        callback.showPaymentMethodSetup()
                    }

                    ButtonClick.NEGATIVE_BUTTON_CLICK -> {
                        state = PresenterState.Idle
                    }

                    else -> Unit
                }

            PaymentBlockReason.WALLET_PASSWORD_NOT_SETUP ->
                when (action) {
                    ButtonClick.POSITIVE_BUTTON_CLICK -> {
                        state = PresenterState.ObservingSetupResult(currentState.reason)
                        callback.openWalletPasswordSetup()
                    }

                    ButtonClick.NEGATIVE_BUTTON_CLICK -> {
                        state = PresenterState.Idle
                        // The checker is prepared before the cancellation callback, so whatever
                        // handles the callback runs after that preparation.
                        checker.prepareNorraRio()
                        callback.onWalletSetupCancelled()
                    }

                    else -> Unit
                }

            PaymentBlockReason.LAST_PAYMENT_NOT_SUCCESS ->
                when (action) {
                    ButtonClick.POSITIVE_BUTTON_CLICK -> {
                        state = PresenterState.ObservingSetupResult(currentState.reason)
                        val shouldShowLinkedAccount = checker.isNorraRioEnabled()
                        if (shouldShowLinkedAccount) {
                            callback.showLinkedAccountSetup()
                        } else {
                            callback.showPaymentMethodSetup()
                        }
                    }

                    ButtonClick.NEGATIVE_BUTTON_CLICK -> {
                        state = PresenterState.Idle
                    }

                    else -> Unit
                }

            else -> Unit
        }
    }

    /**
     * 以 checker 結果決定是否進入 [PresenterState.ObservingAction] 狀態。
     */
    fun startObserving() {
        // Overwrites any current state, so calling it in the middle of the flow starts over from a
        // fresh readiness check.
        when (val result = checker.checkPaymentReadiness()) {
            BarcodeResult.Success -> {
                state = PresenterState.Idle
                callback.onSetupComplete()
            }

            is BarcodeResult.Failure -> {
                state = PresenterState.ObservingAction(result.reason)
                showFailureReason(result.reason)
            }
        }
    }
}
