/*
 * Answers questions about automatic roadside bill payment for the current profile. It combines the
 * cached profile, bootstrap cities, license plates and credit card read from AutopassService with
 * checks and remote calls from the plate, card, profile and board use cases.
 * getAutoPayingSettingState and getPaymentSetting both build on isPaymentSettingComplete, which
 * reads plates and card straight from the service rather than through the use cases. The
 * Completable and Single methods return the use cases' Rx streams unchanged, while the other
 * methods read what the service holds at call time.
 */
package app.facade

import app.api2.AutopassService
import app.payment.BoardUseCase
import app.payment.CreditCardUseCase
import app.payment.LicensePlateManager
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.AutoPayingSettingState
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.PaymentDirection
import com.cylemex.autopass.domain.model.PaymentSetting
import com.cylemex.autopass.domain.model.LorriNiaBillSource
import com.cylemex.autopass.domain.model.LorriNiaBillsCity
import io.reactivex.Completable
import io.reactivex.Single

class AutoPayingFacade(
    private val repository: AutopassService,
    private val meUseCase: UserProfileUseCase,
    private val creditCardUseCase: CreditCardUseCase,
    private val licensePlateUseCase: LicensePlateManager,
    private val boardUseCase: BoardUseCase,
) {
    /**
     * Throws UnCheckLoginException when the service has no current profile, so
     * getAutoPayingSettingState also throws for a logged-out user.
     */
    fun getMe(): Me {
        return repository.getCurrentProfile() ?: throw UnCheckLoginException
    }

    /**
     * Unlike getMe, a missing profile here surfaces as a NullPointerException from the !!
     * assertion.
     */
    fun isWalletPasswordEnabled(): Boolean = repository.getCurrentProfile()!!.walletPasswordEnabled

    /**
     * Combines the profile's enableLorriNiaAutoPaying flag with payment completeness into four
     * states. For example, auto paying enabled with plates registered but no card yields
     * OnNeedPaymentSetting. getMe runs first, so a logged-out user throws before plates or card
     * are read.
     */
    fun getAutoPayingSettingState(): AutoPayingSettingState {
        val isAutoPayingEnabled = getMe().enableLorriNiaAutoPaying

        val isPaymentSettingComplete = isPaymentSettingComplete()

        if (isAutoPayingEnabled) {
            return if (isPaymentSettingComplete) {
                AutoPayingSettingState.On
            } else {
                AutoPayingSettingState.OnNeedPaymentSetting
            }
        } else {
            return if (isPaymentSettingComplete) {
                AutoPayingSettingState.Off
            } else {
                AutoPayingSettingState.OffNeedPaymentSetting
            }
        }
    }

    fun isCreditCardBound(): Boolean =
        creditCardUseCase.hasCreditCard()

    fun hasRegisteredPlates() =
        licensePlateUseCase.hasLicensePlates()

    // 有提供路邊停車服務的縣市
    fun getAutoPayCityNames(): List<String> =
        repository.getBootstrap().autoPayLorriNiaBillsCities.map { it.name }

    // City Level Pi
    fun getPiBillsCities(): List<LorriNiaBillsCity> =
        repository.getBootstrap().autoPayLorriNiaBillsCities.filter { it.source() == LorriNiaBillSource.Pi }

    /**
     * Counts plates, not registrations: a plate with two failed city registrations adds one, and a
     * plate with no failed registration adds nothing.
     */
    fun countBindingFailPlates(): Int =
        licensePlateUseCase.getLicensePlates().count { plate ->
            plate.cityLorriNiaRegisters.any { it.isBindingFail() }
        }

    /**
     * Writes the service's pending-bill reminder flag with the given value, and makes no call to
     * the profile use case the way updateAutoPay does.
     */
    fun setAutoPayingEnabled(enabled: Boolean) {
        repository.setShouldShowPendingOnLorriNiaBillReminder(enabled)
    }

    fun updateAutoPay(enabled: Boolean): Completable {
        return meUseCase.updateAutoPayingSetting(enabled)
    }

    fun bindLicensePlates(): Completable {
        return licensePlateUseCase.fetchLicensePlates()
    }

    fun updateMe(): Single<Me> {
        return meUseCase.fetchMe()
    }

    fun fetchBoards(): Single<List<Board>> {
        return boardUseCase.fetchMainBoards()
    }

    /**
     * The card is read once here and again inside the completeness check; the !! relies on that
     * check having seen a non-null card. The bank short name is replaced by an empty string when
     * the bank or its short name is null.
     */
    fun getPaymentSetting(): PaymentSetting {
        val creditCard = repository.getCreditCard()
        return if (isPaymentSettingComplete()) {
            PaymentSetting.Yes(creditCard!!.bank?.shortName ?: "", creditCard.lastFourCode)
        } else PaymentSetting.No
    }

    // 檢查 LicensePlate 以及 CreditCard，二者在付費設定中，只需要其中一個未設定即可
    fun getPaymentDirection(): PaymentDirection {
        val haveNoLicensePlates = repository.getLicensePlates().isEmpty()
        val haveNoCreditCard = repository.getCreditCard() == null

        // Branch order matters: the combined case is tested first, since otherwise having neither
        // plates nor a card would report only PlateNumber. For example, plates present with no
        // card gives CreditCard.
        return when {
            haveNoLicensePlates && haveNoCreditCard -> PaymentDirection.All
            haveNoLicensePlates -> PaymentDirection.PlateNumber
            haveNoCreditCard -> PaymentDirection.CreditCard
            else -> PaymentDirection.None
        }
    }

    // 檢查 LicensePlate 以及 CreditCard，二者在付費設定中，只需要其中一個未設定即可
    fun isPaymentSettingComplete(): Boolean {
        val hasLicensePlates = repository.getLicensePlates().isNotEmpty()

        // Both plates and a card must exist; the card is read only when plates are present,
        // because && short-circuits.
        return hasLicensePlates && repository.getCreditCard() != null
    }

    /**
     * Reports whether the last payment succeeded, which is a separate question from whether a card
     * is bound (isCreditCardBound).
     */
    fun isCreditCardValid(): Boolean = creditCardUseCase.isLastPaymentSuccessful()

}
