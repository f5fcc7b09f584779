/*
 * Drives the card management screen: it loads member data, renders card view models and bulletin
 * boards into CreditCardManageView, and handles the delete, edit, add and bonus-redeem actions.
 * Each Rx call moves its result to the main thread and sends failures to the inherited error
 * handlers. Loaded boards are cached in the boards field and go through reloadBoards, which
 * filters them, renders them and logs impressions. renderBoards builds the list from the
 * interactor's view models, and most user actions also send an event through the coordinator's
 * card management tracker.
 */
package app.managecard

import analytics.CardManagementTracker
import app.base.MapActionPresenter as SessionManager
import app.payment.ManageCreditCardInteractor
import app.util.attach as bindView
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

class CreditCardManagePresenter(
    override val view: CreditCardManageView,
) : SessionManager(view) {

    private val viewModel by inject<ManageCreditCardInteractor>()

    /**
     * Cache of the last loaded boards. It starts empty, so the first render shows no boards, and
     * after reloadBoards it holds only the filtered list.
     */
    private var boards: List<Board> = mutableListOf()

    /**
     * Boards are requested only after the member fetch succeeds, because the board request is
     * nested inside it. After a successful delete, scrollToTop is passed as true.
     */
    fun checkUI(scrollToTop: Boolean = false) {
        view.showLoading()
        viewModel.fetchMe()
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Renders with the boards cached from the previous load (none on the first call),
                // so the card list appears before the board request finishes.
                renderBoards(boards)
                viewModel.getBoards()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        this.boards = it
                        reloadBoards()
                        view.showBoards()
                    }, { error ->
                        onErrorWith(error) {
                            // A missing-board error stays silent. Any other error shows a message,
                            // but only when the parsed error carries one.
                            if (it?.error?.code != "bulletin_board_not_exist") {
                                it?.error?.let { error -> view.showBottomMessage(error.message) }
                            }
                        }
                    })
                if (scrollToTop) {
                    view.scrollToTop()
                }
            }, {
                onError(it)
            }).bindView(view)

        // This tracking runs at once rather than after the fetch, and it is skipped for the
        // default distributor.
        if (!viewModel.isDefaultDistributor()) {
            coordinator.cardManagementTracker.trackPageView("卡片管理頁")
        }
    }

    fun deletePaymentCard() {
        coordinator.cardManagementTracker.trackDeleteCardDialogClick(CardManagementTracker.CardAction.DeleteCardAction)
        view.showLoading()
        viewModel.unbindCreditCard()
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showBottomAlert("卡片刪除成功")
                // A successful delete reloads the whole screen and scrolls back to the top.
                checkUI(true)
            }, {
                onError(it)
            }).bindView(view)
    }

    fun isFeatureEnabled(): Boolean {
        return viewModel.isCreditCardEnabled()
    }

    /**
     * Maps the interactor's flags to a tracked state: disabled gives "empty", enabled and verified
     * gives "normal", and enabled but not verified gives "unavailable".
     */
    fun updateViewState() {
        val stateString = if (!viewModel.isCreditCardEnabled()) {
            "empty"
        } else if (viewModel.isCreditCardVerified()) {
            "normal"
        } else {
            "unavailable"
        }

        coordinator.cardManagementTracker.trackManageCardPageView(stateString)
    }

    fun showCardInfo() {
        // Throws if the member has no credit card, so call this only while a card is shown. A
        // missing bank or category is tracked as an empty string.
        val creditCard = viewModel.getMeOrThrow().creditCard!!
        val bankName = creditCard.bank?.name ?: ""
        val categoryName = creditCard.creditCardCategory?.name ?: ""
        coordinator.cardManagementTracker.trackCardInfoClick()
        coordinator.cardManagementTracker.trackCardInfo(bankName, categoryName)
    }

    fun showDefault() {
        coordinator.cardManagementTracker.trackCardClick()
        view.openEditCardPage()
    }

    /**
     * Tracks and runs the board's route action. reloadBoards runs last, so the list is re-filtered
     * after addBoard has recorded this board.
     */
    fun onBoardSelected(board: Board) {
        val boardAction = board.toBoardAction("manage_credit_card_content_ad")
        viewModel.addBoard(board)
        coordinator.boardTracker.trackBulletinClick(boardAction.id, boardAction.code)
        runRouteAction(boardAction, true)
        reloadBoards()
    }

    fun openAddCard() {
        coordinator.cardManagementTracker.trackAddCardClick()
        view.openAddCardPage()
    }

    fun showCardOptions() {
        coordinator.cardManagementTracker.trackCardOptionsClick()
    }

    fun showCardState() {
        coordinator.cardManagementTracker.trackDeleteCardDialogClick(CardManagementTracker.CardAction.CancelAction)
    }

    fun showCardCategory() {
        coordinator.cardManagementTracker.trackDeleteCardDialogClick(CardManagementTracker.CardAction.EditCardAction)
        view.openEditCardPage()
    }

    /**
     * redeemBonusPointsEnabled 是狀態，
     * CardManagementTracker.RedeemBonusToggleAction 是動作，
     * 因此是走反向對應。
     */
    fun toggleRedeemBonusPoints(redeemBonusPointsEnabled: Boolean) {
        // Example: calling with true tracks DISABLE now, then tracks ENABLED once the update
        // succeeds. A failed update tracks no completion.
        val action = if (redeemBonusPointsEnabled) {
            CardManagementTracker.RedeemBonusToggleAction.DISABLE
        } else {
            CardManagementTracker.RedeemBonusToggleAction.ENABLE
        }
        coordinator.cardManagementTracker.trackRedeemToggleClick(action)
        viewModel.setRedeemBonusPointsEnabled(redeemBonusPointsEnabled)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val state = if (redeemBonusPointsEnabled) {
                    CardManagementTracker.RedeemBonusToggleState.ENABLED
                } else {
                    CardManagementTracker.RedeemBonusToggleState.DISABLED
                }
                coordinator.cardManagementTracker.trackRedeemToggleUpdateComplete(state)
            }, {
                onError(it)
            }).bindView(view)
    }

    /**
     * 板塊先 Filter 後再重新構建列表，並記錄每個板塊的曝光
     */
    private fun reloadBoards() {
        // Overwrites the cache with the filtered result, so later renders and impression logging
        // use only the boards that passed the filter.
        boards = viewModel.filterBoards(boards)
        renderBoards(boards)

        for (board in boards) {
            coordinator.boardTracker.trackBulletinBoardImpression(board.id, "manage_credit_card_content_ad")
        }
    }

    /**
     * The parameter shadows the cached field. Every render whose view models include a
     * RedeemBonusPoints section also tracks a redeem settings page view.
     */
    private fun renderBoards(boards: List<Board>) {
        val viewModels = viewModel.buildViewModels(boards)
        val hasRedeemBonusPointsSection = viewModels.any {
            it is ManageCreditCardViewModel.RedeemBonusPoints
        }
        if (hasRedeemBonusPointsSection) {
            coordinator.cardManagementTracker.trackRedeemSettingsPageView()
        }

        view.showCreditCards(viewModel.buildViewModels(boards))
    }
}
