package app.facade

import app.payment.AuthUseCase
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Single

/**
 * Signing in with an e-mail address (`POST web_auth`), then loading the member it signed in and
 * registering this device for them.
 */
class Request(
    private val authUseCase: AuthUseCase,
    private val userProfileUseCase: UserProfileUseCase
) {
    fun checkEmail(email: String): Single<AccessToken> = authUseCase.register(email)

    fun getMe(): Single<Me> = userProfileUseCase.fetchMe()

    fun getAccount(): Request = this

    fun getUserData(pushToken: String): Single<String> =
        userProfileUseCase.syncPushToken(pushToken).toSingleDefault(pushToken)
}
