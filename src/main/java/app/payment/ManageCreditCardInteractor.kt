/*
 * Gathers credit card, board, profile and license plate state for the card management screen and
 * turns it into an ordered list of view models. Most methods hand off directly to a use case or to
 * AutopassService. buildViewModels reads the cached card, the cached plates and the current
 * profile synchronously. It expects a board list supplied by the caller, for instance one fetched
 * with getBoards and trimmed with filterBoards. getMeOrThrow throws UnCheckLoginException when no
 * profile is cached, so buildViewModels and isDefaultDistributor fail until a profile is present.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single

class ManageCreditCardInteractor(
    private val repository: AutopassService,
    private val creditCardUseCase: CreditCardUseCase,
    private val boardUseCase: BoardUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val norraRioUseCase: PaymentBarcodeUseCase
) {

    fun addBoard(board: Board) {
        boardUseCase.dismissBoard(board)
    }

    fun isDefaultDistributor(): Boolean = getMeOrThrow().defaultDistributor

    fun unbindCreditCard(): Completable {
        return creditCardUseCase.deleteCreditCard()
    }

    fun getBoards(): Single<List<Board>> {
        return boardUseCase.fetchBannerBoards()
    }

    fun fetchMe(): Single<Me> {
        return userInfoUseCase.fetchMe()
    }

    /**
     * In both layouts the board rows always come last. Card-dependent rows come first, and
     * SettingPlateNumber appears only when the cached plate list is empty.
     */
    fun buildViewModels(boards: List<Board>): List<ManageCreditCardViewModel> {
        val boardViewModels = boards.map { ManageCreditCardViewModel.BoardViewModel(it) }
        // A null cached card selects the unbound layout below; any non-null card selects the bound
        // layout.
        val creditCard = repository.getCreditCard()
        // getMeOrThrow reads the repository again on each call. If no profile is cached, it throws
        // here, before any list is built.
        val isDefaultDistributor = getMeOrThrow().defaultDistributor
        val walletPasswordEnabled = getMeOrThrow().walletPasswordEnabled
        val plateNumbersCount = repository.getLicensePlates().size
        val isLinePaySupported = norraRioUseCase.isLinePaySupported()
        if (creditCard == null) {
            // For example, with no card and two cached plates, the result is SettingCreditCard,
            // WalletPassword, then the boards.
            return mutableListOf<ManageCreditCardViewModel>()
                .apply {
                    add(ManageCreditCardViewModel.SettingCreditCard)
                    add(ManageCreditCardViewModel.WalletPassword(walletPasswordEnabled))
                    // 沒綁定信用卡、但是有綁定車牌號碼，則不需要秀設定車牌號碼
                    if (plateNumbersCount == 0) {
                        add(ManageCreditCardViewModel.SettingPlateNumber)
                    }
                    addAll(boardViewModels)
                }
        } else {
            val category = creditCard.creditCardCategory
            val currentCards =
                if (category?.imageUrl != null && creditCard.cardType() != CardType.LinePay) {
                    ManageCreditCardViewModel.CurrentCategory(
                        creditCard.bank,
                        creditCard.lastFourCode,
                        creditCard.cardType(),
                        creditCard.lastPaymentSuccess,
                        category.imageUrl,
                        creditCard.lastPaymentFailureReason,
                        isDefaultDistributor,
                        category.textColor,
                        category.backgroundColor
                    )
                } else {
                    ManageCreditCardViewModel.Current(
                        creditCard.bank,
                        creditCard.lastFourCode,
                        creditCard.cardType(),
                        creditCard.lastPaymentSuccess,
                        creditCard.lastPaymentFailureReason,
                        isDefaultDistributor
                    )
                }
            // A null redeemBonusPoint leaves this null, and then no bonus row is added below.
            val redeemBonusPoints = creditCard.redeemBonusPoint?.let {
                ManageCreditCardViewModel.RedeemBonusPoints(
                    it.sidebarTitle,
                    it.dialogTitle,
                    it.dialogMessage,
                    it.enabled
                )
            }
            return mutableListOf<ManageCreditCardViewModel>()
                .apply {
                    add(currentCards)
                    if (redeemBonusPoints != null) {
                        add(redeemBonusPoints)
                    }
                    // The notice appears only when the card is LinePay and the barcode use case
                    // reports LinePay as unsupported; any other card type never gets it.
                    if (isLinePaySupported.not() && creditCard.cardType() == CardType.LinePay) {
                        add(ManageCreditCardViewModel.LinePayNotSupportNorraRio)
                    }
                    add(ManageCreditCardViewModel.WalletPassword(walletPasswordEnabled))
                    if (plateNumbersCount == 0) {
                        add(ManageCreditCardViewModel.SettingPlateNumber)
                    }
                    // For example, a LinePay card without barcode support, a failed last payment
                    // and no plates gives Current, LinePayNotSupportNorraRio,
                    // WalletPassword, SettingPlateNumber, PaymentFail, then boards.
                    if (!creditCard.lastPaymentSuccess) {
                        add(ManageCreditCardViewModel.PaymentFail)
                    }
                    addAll(boardViewModels)
                }
        }
    }

    /**
     * A null current profile means the user is treated as not logged in.
     */
    fun getMeOrThrow(): Me = repository.getCurrentProfile() ?: throw UnCheckLoginException

    fun filterBoards(boards: List<Board>): List<Board> {
        return boardUseCase.filterVisibleBoards(boards)
    }

    fun isCreditCardEnabled(): Boolean = creditCardUseCase.hasCreditCard()

    fun isCreditCardVerified(): Boolean = creditCardUseCase.isLastPaymentSuccessful()

    /**
     * The boolean is mapped to one of two separate repository calls rather than being passed
     * through as a parameter.
     */
    fun setRedeemBonusPointsEnabled(enable: Boolean): Completable {
        return if (enable) {
            repository.enableRedeemBonusPoints()
        } else {
            repository.disableRedeemBonusPoints()
        }
    }
}
