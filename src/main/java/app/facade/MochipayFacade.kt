/*
 * Forwards Mochipay wallet setup and validation to CreditCardUseCase, profile reads and refreshes
 * to AutopassService and the profile use case, and toggles bonus point redemption on the service.
 */
package app.facade

import app.api2.AutopassService
import app.payment.CreditCardUseCase
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.model.InitMochipayValidation
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.MochipayWallet
import io.reactivex.Completable
import io.reactivex.Single

class MochipayFacade(
    private val creditCardUseCase: CreditCardUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val repository: AutopassService,
) {
    /**
     * Returns null when no profile is cached, rather than throwing as the getMe of the other
     * facades does.
     */
    fun getMe(): Me? = repository.getCurrentProfile()

    fun fetchMe(): Single<Me> = userInfoUseCase.fetchMe()

    /**
     * Passes token and transactionId unchanged to initMochipayWallet.
     */
    fun getMochipayWallet(token: String, transactionId: String): Single<MochipayWallet> {
        return creditCardUseCase.initMochipayWallet(token, transactionId)
    }

    fun getMochipayValidation(): Single<InitMochipayValidation> {
        return creditCardUseCase.fetchMochipayValidation()
    }

    /**
     * True calls enableRedeemBonusPoints and false calls disableRedeemBonusPoints; either way,
     * that call's Completable is returned.
     */
    fun setRedeemBonusPoints(value: Boolean): Completable {
        return if (value) {
            repository.enableRedeemBonusPoints()
        } else {
            repository.disableRedeemBonusPoints()
        }
    }
}
