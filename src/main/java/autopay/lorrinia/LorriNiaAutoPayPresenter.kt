/*
 * Drives the auto-pay settings screen: it reads and writes settings through an AutoPayingFacade,
 * pushes results to an AutoPayingView and reports to the coordinator's auto-pay events. initialize
 * loads boards, city names and served cities, then refreshes the user and binds plates before it
 * shows the current state. applySettings writes a new on/off value and redraws the same parts. Two
 * flags carry over between calls: confirmationShown limits the confirmation prompt to one showing
 * per presenter, and suppressStateSync stops initialize from overwriting the on/off state on
 * screen. Most tracking calls send a snapshot built by buildPaymentSetting.
 */
package autopay.lorrinia

import analytics.AutoPayTracker
import app.base.MapActionPresenter
import app.facade.AutoPayingFacade
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.AutoPayingSettingState
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.PaymentDirection
import app.util.attach as bindView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

class LorriNiaAutoPayPresenter(
    view: AutoPayingView
) : MapActionPresenter(view) {
    /**
     * Kept so the overridden view property can return the constructor argument typed as
     * AutoPayingView rather than the base type.
     */
    private val viewRef = view

    // Resolved from the component's own scope when it has one, otherwise from the root scope.
    @OptIn(KoinInternalApi::class)
    private val settingsLazy: Lazy<AutoPayingFacade> = lazy {
        val resolvedScope = if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope
        resolvedScope.get(AutoPayingFacade::class, null, null)
    }
    /**
     * Set after the first confirmation, so later successful enables show only the success alert.
     */
    private var confirmationShown = false
    /**
     * While true, a finished initialize leaves the on/off state and notice untouched but still
     * refreshes the payment setting.
     */
    private var suppressStateSync = false

    private fun getSettingsUseCase() = settingsLazy.value

    override val view: AutoPayingView
        get() = viewRef

    fun isLorriNiaAutoPayingEnabled(): Boolean =
        getSettingsUseCase().getMe().enableLorriNiaAutoPaying

    fun isAutoPayAvailable(): Boolean =
        getSettingsUseCase().isWalletPasswordEnabled()

    fun isPaymentSettingComplete(): Boolean =
        getSettingsUseCase().isPaymentSettingComplete()

    fun setSuppressStateSync(suppress: Boolean) {
        suppressStateSync = suppress
    }

    /**
     * On success the state shown follows the requested value, not a value read back. With
     * isEnabled true the success alert's action opens the confirmation once.
     */
    fun applySettings(isEnabled: Boolean, shouldConfirm: Boolean = false) {
        val d = getSettingsUseCase()
                .updateAutoPay(isEnabled)
                .doOnSubscribe { view.showLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view.hideLoading() }
                .subscribe({
                    coordinator.autoPayEvents().trackSetupComplete(buildPaymentSetting())
                    val apState = when {
                        isEnabled -> AutoPayingSettingState.On
                        else -> AutoPayingSettingState.Off
                    }
                    view.showAutoPayingState(apState)
                    view.showPaymentSetting(getSettingsUseCase().getPaymentSetting())
                    if (isEnabled) {
                        view.showBottomAlert(stringResources.getString(R.string.auto_pay_enable_success), {
                            if (!confirmationShown) {
                                view.showConfirmation()
                                coordinator.autoPayEvents().trackReminderDialogView(AutoPayTracker.AutoPayEntrySource.SettingsPageSource)
                                confirmationShown = true
                            }
                        })
                    }
                    applyStateToView(apState)
                    // A call without shouldConfirm leaves later initialize runs unable to change
                    // the shown state until setSuppressStateSync(false).
                    suppressStateSync = !shouldConfirm
                }, {
                    onErrorWith(it) {
                        it?.error?.let {
                            // The message's action flips the switch back to the value before this
                            // request, for example off again after a failed enable.
                            view.showBottomMessage(it.message, { view.setAutoPayingEnabled(isEnabled.not()) })
                        }

                    }
                })

        d.bindView(view)
    }

    fun selectBoard(board: Board) {
        val action = board.toBoardAction("auto_pay_street_parking_board")
        coordinator.analytics().trackBulletinClick(action.id, action.code)
        runRouteAction(action, true)
    }

    /**
     * The board request runs apart from the settings refresh, shows only the first board or null,
     * and ignores its errors.
     */
    fun initialize() {

        val dispose = getSettingsUseCase()
                .fetchBoards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.showBoard(it.firstOrNull()) }, {})
        dispose.bindView(view)

        view.showCityNames(getSettingsUseCase().getAutoPayCityNames())

        val cities = getSettingsUseCase().getPiBillsCities()
        // reduce throws on an empty sequence, so the empty case must be handled first.
        if (cities.isEmpty()) {
            view.showNoBoards()
        } else {
            // Joins the names with slashes, for example A, B and C become "A/B/C"; one city gives
            // its name unchanged.
            val cityName = cities.asSequence().map { it.name }.reduce { t, u -> "$t/$u" }
            view.showSelectedCity(cityName)
        }

        // Plates are bound only after the user refresh completes, so the state read afterwards
        // reflects both.
        val d = getSettingsUseCase()
                .updateMe()
                .flatMapCompletable { getSettingsUseCase().bindLicensePlates() }
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val apState = getSettingsUseCase().getAutoPayingSettingState()
                    if (!suppressStateSync) {
                        view.showAutoPayingState(apState)
                        applyStateToView(apState)
                    }
                    view.showPaymentSetting(getSettingsUseCase().getPaymentSetting())
                }, { onError(it) })

        d.bindView(view)
    }

    fun trackBindFailureTap() {
        coordinator.autoPayEvents().trackBindFailureTap()
    }

    fun saveAutoPaySetting() {
        coordinator.autoPayEvents().trackSettingsPageLeave(buildPaymentSetting())
    }

    fun trackFaqTap() {
        coordinator.autoPayEvents().trackFaqTap(buildPaymentSetting())
    }

    /**
     * Summarises the setup for tracking: any missing card or plate, invalid card or plate that
     * failed to bind adds a reason.
     */
    private fun buildPaymentSetting(): AutoPayTracker.AutoPayState {
        val cardBound = getSettingsUseCase().isCreditCardBound()
        val plateBound = getSettingsUseCase().hasRegisteredPlates()
        val cardValid = getSettingsUseCase().isCreditCardValid()
        val autoPay = isLorriNiaAutoPayingEnabled()

        val reasons = mutableListOf<AutoPayTracker.AbnormalReason>()
        if (!cardBound || !plateBound) reasons.add(AutoPayTracker.AbnormalReason.SettingsIncomplete)
        if (!cardValid) reasons.add(AutoPayTracker.AbnormalReason.TransactionFailed)
        if (getSettingsUseCase().countBindingFailPlates() > 0) reasons.add(AutoPayTracker.AbnormalReason.CountyBindingFailed)

        // A full, valid, enabled setup counts as enabled even with failed plates. Enabled but with
        // an invalid card gives ErrorState([TransactionFailed]). Off with everything valid and no
        // failed plates gives DisabledState.
        return when {
            autoPay && cardBound && cardValid && plateBound -> AutoPayTracker.AutoPayState.EnabledState
            reasons.isNotEmpty() -> AutoPayTracker.AutoPayState.ErrorState(reasons)
            else -> AutoPayTracker.AutoPayState.DisabledState
        }
    }

    fun isLorriNiaAutoPayingDisabled() =
        getSettingsUseCase().getMe().enableLorriNiaAutoPaying.not()

    fun updateAutoPaySetting() {
        coordinator.autoPayEvents().trackSettingsPageView(buildPaymentSetting())
    }

    fun openPaymentDirection() {
        // PaymentDirection.None leaves the screen unchanged.
        when (getSettingsUseCase().getPaymentDirection()) {
            PaymentDirection.CreditCard -> view.showCreditCardPayment()
            PaymentDirection.PlateNumber -> view.showPaymentDirection(true)
            PaymentDirection.All -> view.showPaymentDirection(false)
            PaymentDirection.None -> Unit
        }
    }

    /**
     * Shows the notice only when auto-pay is On and some plates failed to bind, for example On
     * with 2 failures calls showBoardCount(2). Off, or zero failures, hides the notice.
     */
    private fun applyStateToView(apState: AutoPayingSettingState) {
        val boardCount = getSettingsUseCase().countBindingFailPlates()

        if (apState == AutoPayingSettingState.On && boardCount > 0) {
            view.showBoardCount(boardCount)
        } else {
            view.hideAutoPayingNotice()
        }
    }
}
