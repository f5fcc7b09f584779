/*
 * Feeds the wallet screen. Login state, access token and profile fetch come from AuthUseCase,
 * payment state from SessionStateResolver, and dismissed boards from BoardUseCase. The one-time
 * token, onboarding flag and held profile come from the service.
 */
package app.facade

import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.BoardUseCase
import app.payment.PaymentState2
import app.payment.SessionStateResolver
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.OneTimeToken
import io.reactivex.Single

class WalletFacade(
    private val authUseCase: AuthUseCase,
    private val boardUseCase: BoardUseCase,
    private val repository: AutopassService,
    private val paymentUseCase: SessionStateResolver
) {


    fun getMe(): Single<Me> = authUseCase.fetchMe()

    fun getPaymentInfo(): PaymentState2 = paymentUseCase.state()

    /**
     * Works with board ids only; dismissBoard here also takes an id, not a Board as the other
     * facades do.
     */
    fun getBoardsAlreadyGone(): List<String> = boardUseCase.getDismissedBoardIds()

    fun getOneTimeToken(): Single<OneTimeToken> = repository.generateOneTimeToken()

    fun isLogin(): Boolean = authUseCase.isUserScope()

    fun hadGotPaymentInfo(): Boolean = repository.isOnboardingDone()

    fun hasPasswordForUse(): Boolean = repository.getCurrentProfile()!!.walletPasswordEnabled

    fun dismissBoard(id: String) {
        boardUseCase.dismissBoardId(id)
    }

    fun getToken(): String = authUseCase.getAccessToken()

    /**
     * Returns an empty string when the service holds no profile.
     */
    fun getUserId(): String = repository.getCurrentProfile()?.userId ?: ""

}
