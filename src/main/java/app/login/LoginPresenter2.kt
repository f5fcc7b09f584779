/*
 * Drives the mobile-number login screen. It validates the entered number, requests an OTP and
 * moves to the SMS step on success. It also handles back and close against the action returned by
 * actionRouter's peekAction, and reports most user steps to trackers from coordinator.
 * submitMobile calls validateMobile first, so the field error is updated before the number is sent
 * or its failure is tracked.
 */
package app.login

import app.base.MapActionPresenter
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import app.config.AppConfig
import app.facade.OnboardingUseCase
import org.koin.core.component.inject
import app.payment.AuthResult
import app.util.attach as bindView
import validation.MobilePhoneValidator
import io.reactivex.android.schedulers.AndroidSchedulers
class LoginPresenter2(override val view: LoginView) : MapActionPresenter(view) {

    private val useCase: OnboardingUseCase by inject()

    /**
     * Overridden with an empty body, so this screen retries no pending action.
     */
    override fun retryPendingAction() {
        // do nothing
    }

    /**
     * Records the interrupt dialog's confirm event, called from the leaving callback in
     * onCloseClicked.
     */
    private fun sendActionStarted(pendingActionName: String) {
        coordinator.actionTracker().trackLoginInterruptDialogConfirm(pendingActionName)
    }

    /**
     * Records the interrupt dialog's acknowledge event, called from the other dialog callback.
     */
    private fun sendActionFinished(pendingActionName: String) {
        coordinator.actionTracker().trackLoginInterruptDialogAcknowledge(pendingActionName)
    }

    /**
     * Records the interrupt page view, sent as soon as the close dialog is shown.
     */
    private fun sendActionPending(pendingActionName: String) {
        coordinator.actionTracker().trackLoginInterruptPageView(pendingActionName)
    }

    /**
     * Acts only when the peeked action needs login. A self-service refueling action opens the
     * refueling page in Chrome and clears the stack. For example, cell id 12 and source app give
     * refuelingUrl?parking_cell_id=12&source=app. Any other such action only shows a toast asking
     * the user to log in first.
     */
    fun start() {
        val action = actionRouter.peekAction().action
        if (action.needLogin) {
            if (action is Action.InitSelfServiceRefueling) {
                view.openInChrome("${AppConfig.refuelingUrl}?parking_cell_id=${action.parkingCellId}&source=${action.source}")
                actionRouter.clearStack()
            } else {
                view.showToast("請先登入會員再繼續")
            }
        }
    }

    /**
     * When the pending action needs login, it is pushed and executed again on a cleared stack. An
     * AuthResult.Failure from that run opens the close confirmation. Otherwise the view simply
     * goes back.
     */
    fun onBackClicked() {
        val pendingAction = actionRouter.peekAction()
        if (pendingAction.action.needLogin) {
            actionRouter.clearStack()
            val actionResult = actionRouter.pushAndExecute(pendingAction)
            if (actionResult is AuthResult.Failure) {
                onCloseClicked()
            }
        } else {
            view.goBack()
        }
    }

    /**
     * Each of these three getters reads the bootstrap again on every call; nothing is cached here.
     */
    fun getPrivacyUrl(): String {
        return useCase.getBootstrap().privacyUrl
    }

    fun getTermsOfServiceUrl(): String {
        return useCase.getBootstrap().termOfServiceUrl
    }

    fun getTaipeiServiceUrl(): String {
        return useCase.getBootstrap().taipeiPublicParkingTermOfServiceUrl
    }

    fun onViewReady() {
        coordinator.loginTracker().trackMobileInputView()
    }

    /** "Log in now" in the give-up dialog: skipping is cancelled. */
    fun onGiveUpAccepted() {
        coordinator.loginTracker().trackSkipMobileDialogCancel()
    }

    /** "Skip" in the give-up dialog: skipping is confirmed. */
    fun onGiveUpRejected() {
        coordinator.loginTracker().trackSkipMobileDialogConfirm()
    }

    /**
     * The validator runs twice, once inside validateMobile for the field error and once here to
     * choose the path. An invalid number sends no OTP. Its tracked failure uses the empty-number
     * message for an empty string, and the invalid-number message for any other rejected input.
     */
    fun submitMobile(mobile: String) {
        validateMobile(mobile)

        if (MobilePhoneValidator(mobile).validate()) {
            sendOtp(mobile)
        } else {
            view.showServiceText()
            if (mobile.isEmpty()) {
                coordinator.loginTracker().trackMobileInputFailed(
                    mobile,
                    stringResources.getString(R.string.error_empty_mobile)
                )
            } else {
                coordinator.loginTracker().trackMobileInputFailed(
                    mobile,
                    stringResources.getString(R.string.error_invalid_mobile)
                )
            }
        }
    }

    /**
     * The empty check comes first, so an empty string never reaches the validator and always gets
     * the empty-number message.
     */
    fun validateMobile(mobile: String) {
        if (mobile.isEmpty()) {
            view.showMobileError(stringResources.getString(R.string.error_empty_mobile))
        } else if (MobilePhoneValidator(mobile).validate()) {
            view.clearMobileError()
        } else {
            view.showMobileError(stringResources.getString(R.string.error_invalid_mobile))
        }
    }

    /**
     * The loader is shown before subscribing, and doFinally hides it however the request ends.
     */
    fun sendOtp(mobile: String) {
        view.showLoading()
        val disposable = useCase.requestOtp(mobile)
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.navigateToSms(mobile)
                coordinator.loginTracker().trackMobileInputComplete()
            }) { throwable ->
                view.showServiceText()
                // Shown and tracked only when both the response and its error exist; the keyboard
                // is hidden either way.
                onErrorWith(throwable) { response ->
                    if (response != null) {
                        response.error?.let {
                            view.showBottomMessage(it.message)
                            coordinator.loginTracker().trackMobileInputFailed(mobile, it.message)
                        }
                    }
                    view.hideSoftKeyboard()
                }
            }
        disposable.bindView(view)
    }

    /**
     * The action is peeked once, before the dialog, so both callbacks use that same action. A null
     * action name is tracked as an empty string.
     */
    fun onCloseClicked() {
        val pendingAction = actionRouter.peekAction()
        view.showConfirmationDialog({
            sendActionFinished(pendingAction.action.name.orEmpty())
        }, {
            // The pending action is popped before going back, so leaving also drops it from the
            // stack.
            actionRouter.popAction()
            sendActionStarted(pendingAction.action.name.orEmpty())
            view.goBack()
        }, false)
        sendActionPending(pendingAction.action.name.orEmpty())
    }
}
