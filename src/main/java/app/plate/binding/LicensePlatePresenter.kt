/*
 * Drives the license plate screen by reading plates, the account and boards from an injected
 * LicensePlateFacade and pushing results into a LicensePlateView. loadContent is the main entry:
 * it starts an asynchronous board fetch, renders the plate list and motorcycle tip from cached
 * data, and logs the page view with derived payment states. Network calls are RxJava chains
 * observed on the main thread and bound to the view. The cached plates snapshot and the boards
 * list are shared between callbacks, and the tip is recomputed whenever boards arrive or a board
 * is tapped. Most other methods only forward dialog and button events to the plate tracker.
 */
package app.plate.binding

import app.base.MapActionPresenter as SessionManager
import app.carplate.CarPlateDisplayItem
import app.facade.LicensePlateFacade
import app.prefs.SessionState
import analytics.PaymentState2
import analytics.BaseTracker
import analytics.PlateTracker
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.TaipeiCity
import parking.plate.rules.TaipeiPlateStatusSource as BoardStatusHolder
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network.ErrorResponse
import logging.Logger as Logger2
import app.util.attach as bindView

class LicensePlatePresenter(override val view: LicensePlateView) : SessionManager(view) {
    private val model: LicensePlateFacade by inject()

    /**
     * Snapshot used by checkRemoteCarPlates to notice a change from zero plates to exactly one;
     * null until reloadPlates or checkRemoteCarPlates assigns it.
     */
    private var plates: List<LicensePlate>? = null

    /**
     * Latest boards from fetchBoard; stays empty until that request succeeds, so tip checks made
     * before then hide the tip.
     */
    private var boards: List<Board> = emptyList()

    /**
     * Shows the first board that survives filterOutDismissedBoards when any plate is a motorcycle
     * and motor refueling is unsupported; every other case, including no remaining board, hides
     * the tip.
     */
    private fun showMotoTipIfNeeded() {
        val plates = model.getLicensePlates()
        // The tip board is only offered when a motorcycle plate exists and motor refueling is unsupported
        if (plates.any { it.vehicleType() == LicensePlate.VehicleType.Moto } && !model.getBootstrap().isSupportMotorRefueling) {
            // sortBoards decides which board is offered. With no boards, the tip is hidden
            // instead.
            val board = model.filterOutDismissedBoards(boards).firstOrNull()
            if (board != null) view.showBoardTip(board)
            else view.hideMotoTip()
            return
        }
        view.hideMotoTip()
    }


    fun showMotoTip() {
        showMotoTipIfNeeded()
    }

    fun loadContent() {
        // fetchBoard returns at once and its callback re-runs the tip check, so the showMotoTip
        // call below may first see an older or empty board list.
        fetchBoard()
        loadBoardStatus()
        showMotoTip()
        view.showContent()
        showPlateWarnings()
        // The plate check guide appears at most once per session: only while terms are not agreed,
        // the session flag is unset and the view allows it, after which the flag is set.
        if (!model.getMe().city.taipei.termOfServiceAgree) {
            if (!SessionState.sessionActive && view.shouldShowGuide()) {
                view.showPlateCheckGuide()
                SessionState.sessionActive = true
            }
        }
    }

    /**
     * Runs from doFinally after a delete attempt, so the snapshot and the whole screen are
     * refreshed on success and on error alike, and loading is hidden there rather than in the
     * callbacks.
     */
    private fun reloadPlates() {
        view.hideLoading()
        plates = model.getLicensePlates()
        loadContent()
    }

    fun showPlateBoundByOthers() {
        coordinator.plateTracker()
            .trackAssistDialogClick("車牌已被他人綁定")
    }


    fun onPlateDelete(licensePlate: LicensePlate) {
        coordinator.plateTracker().trackDeleteDialogClick(
            BaseTracker.DialogAction.ConfirmAction,
            model.isPlateNumberRegistered(licensePlate.plateNumber)
        )
        view.showLoading()
        model.getLicensePlate(licensePlate.id)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { reloadPlates() }
            .subscribe({
                if (it.isBoundToOtherDistributor) {
                    view.showPlateBoundByDistributor()
                } else {
                    // The text comes from a string resource looked up by its numeric id.
                    view.showBottomAlert(stringResources.getString(2132017367))
                }
            }, {
                onErrorWith(it) { response: ErrorResponse ->
                    val error = response.error
                    if (error != null) {
                        // Only this error code adds a tracking event; any error with a body still
                        // shows its message, while a response without one shows nothing here.
                        if (error.code == "plate_delete_block_pass_subscribed") {
                            coordinator.plateTracker().trackSubscriptionDeleteDialogPageview()
                        }
                        view.showBottomMessage(error.message)
                    }
                }
            }).bindView(view)
    }

    fun retryCarPlateCheck() {
        // Without a card nothing happens, unlike onPlateSubmitted, which then shows the plate
        // hint.
        if (hasCreditCard()) {
            view.showPlateCheckGuide()
        }
    }

    fun bindTaipeiParkinglot(plateId: String) {
        model.getLicensePlateBind(plateId)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ checkRemoteCarPlates() }, { onError(it) }).bindView(view)
    }

    fun trackCancel() {
        coordinator.plateTracker().trackAssistDialogClick("取消")
    }

    fun trackOtherIssue() {
        coordinator.plateTracker().trackAssistDialogClick("其他問題");
    }

    fun showTaipeiBindFailed() {
        coordinator.plateTracker().trackAssistDialogClick("北市公有停車綁定失敗")
    }

    fun showStreetPayBindFailed() {
        coordinator.plateTracker().trackAssistDialogClick("路停自動繳綁定失敗")
    }

    fun checkCarPlatesState() {
        model.fetchMe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                view.hideLoading()
            }
            .subscribe({
                // Terms agreed with a card goes to the plate list, agreed without a card goes to
                // registration, and not agreed goes to the terms page; remote plates are checked
                // in every case.
                when (model.getMe().city.taipei.termOfServiceAgree) {
                    true -> {
                        if (hasCreditCard()) {
                            view.navigateToPlateList()
                        } else {
                            view.navigateToPlateRegister()
                        }
                    }

                    false -> view.navigateToTerms()
                }
                checkRemoteCarPlates()
            }, { onError(it) }).bindView(view)
    }

    /**
     * Example: no credit card and one plate whose Taipei state is Processing logs NormalPlateState
     * with PaymentSetupPending then CityParkingBinding.
     */
    private fun showPlateWarnings() {
        val licensePlates = model.getLicensePlates()
        val plateState =
            if (licensePlates.isNotEmpty()) PlateTracker.PlateState.NormalPlateState else PlateTracker.PlateState.EmptyPlateState
        val paymentStates = mutableListOf<PaymentState2>()
        if (model.getMe().creditCard == null) paymentStates.add(PaymentState2.PaymentSetupPending)
        if (licensePlates.isNotEmpty() && licensePlates.any { it.cityParkinglots.taipeiCity.state() is TaipeiCity.TaipeiState.BindingFailed }) {
            paymentStates.add(PaymentState2.CityParkingBindingFailed)
        }
        if (licensePlates.isNotEmpty() && licensePlates.any { it.cityParkinglots.taipeiCity.state() is TaipeiCity.TaipeiState.Processing }) {
            paymentStates.add(PaymentState2.CityParkingBinding)
        }

        if (licensePlates.isNotEmpty()) {
            // Adds StopAutoPayFailed at most once, stopping at the first plate with a failed
            // register; plates with no registers are skipped.
            for (plate in licensePlates) {
                if (plate.cityLorriNiaRegisters.isEmpty()) continue
                if (plate.cityLorriNiaRegisters.any { it.isBindingFail() }) {
                    paymentStates.add(PaymentState2.StopAutoPayFailed)
                    break
                }
            }
        }
        coordinator.plateTracker().trackPlateListPageview(licensePlates, plateState, paymentStates)
    }

    fun isPlateNumberRegistered(plateNumber: String): Boolean {
        return model.isPlateNumberRegistered(plateNumber)
    }

    fun trackPlateBinding(plateNumber: String, bindingState: String, action: String) {
        coordinator.plateTracker().trackPlateListPlateInfoDialogClick(plateNumber, bindingState, action)
    }

    fun logScreenView() {
        coordinator.plateTracker().trackPlateListNotAgreedClick()
    }

    /**
     * An empty query is sent as the literal text null.
     */
    fun trackSearch(plateNumber: String, query: String) {
        coordinator.plateTracker().trackSearchPlateResultClick(
            plateNumber, query.ifEmpty { "null" }
        )
    }

    fun trackExit() {
        coordinator.plateTracker().trackPlateListNotAgreedPageview()
    }

    /**
     * Saves the tapped board, tracks its action id and code, runs its route, then re-evaluates the
     * tip against the current boards.
     */
    fun handleBoardAction(board: Board) {
        val action = board.toBoardAction("manage_plate_number_moto_tip_board")
        model.saveBoard(board)
        coordinator.boardTracker().trackBulletinClick(action.id, action.code)
        runRouteAction(action, true)
        // Refresh moto tip status after user selects a board
        showMotoTipIfNeeded()
    }

    fun trackPlateEdit(plateNumber: String) {
        coordinator.plateTracker().trackDeleteDialogClick(
            BaseTracker.DialogAction.CancelAction,
            model.isPlateNumberRegistered(plateNumber)
        )
    }

    fun trackSkip() {
        coordinator.plateTracker().trackAddPlateDeleteClick()
    }

    fun onPlateSubmitted() {
        coordinator.plateTracker().trackPlateListNotAgreedClick()
        if (hasCreditCard()) {
            view.showPlateCheckGuide()
        } else {
            view.showPlateHint()
        }
    }

    fun hasCreditCard(): Boolean {
        return model.getMe().creditCard != null;
    }

    fun trackBack() {
        coordinator.plateTracker().trackAssistButtonClick()
    }

    private fun fetchBoard() {
        model.getBoards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                boards = it
                // Update moto tip after boards are loaded
                showMotoTipIfNeeded()
            }, {
                Logger2.d(it)
            }).bindView(view)
    }

    private fun checkRemoteCarPlates() {
        // Example: an empty snapshot and a cache now holding one plate shows the single plate
        // hint; a null snapshot never does.
        if (plates?.isEmpty() == true && model.getLicensePlates().size == 1){
            view.showSinglePlateHint()
        }
        // On success only the plate display list is rebuilt; the tip and warnings are not rerun.
        model.refreshLicensePlates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadBoardStatus() }) { onError(it) }.bindView(view)
        // The snapshot is taken right after subscribing, not in the success callback, so it holds
        // the cache as it stands at that moment.
        plates = model.getLicensePlates()
    }

    /**
     * The status source takes card presence and the auto-paying flag; the local boards holds
     * display items and shadows the field.
     */
    private fun loadBoardStatus() {
        val plateStatusSource = BoardStatusHolder(
            model.getMe().creditCard != null,
            model.getMe().enableLorriNiaAutoPaying
        )
        val boards = CarPlateDisplayItem.from(model.getLicensePlates(), plateStatusSource)
        view.showBoardList(boards)
    }

}
