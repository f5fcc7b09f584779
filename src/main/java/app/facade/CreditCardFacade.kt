/*
 * Wraps UserProfileUseCase for credit-card screens: profile fetch, a policy update and a card
 * check.
 */
package app.facade

import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single

class CreditCardFacade(
    private val userInfoUseCase: UserProfileUseCase
) {
    fun getUserInfo(): Single<Me> = userInfoUseCase.fetchMe()

    fun updateUserInfo(): Completable = userInfoUseCase.updateTaipeiPolicy()

    /**
     * False both when no profile is held and when it has no card.
     */
    fun haveCreditCard(): Boolean = userInfoUseCase.getMe()?.creditCard != null
}
