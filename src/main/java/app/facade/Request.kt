package app.facade

import app.api2.AutopassService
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
    private val userProfileUseCase: UserProfileUseCase,
    private val repository: AutopassService
) {
    fun checkEmail(email: String): Single<AccessToken> = authUseCase.register(email)

    fun getMe(): Single<Me> = userProfileUseCase.fetchMe()

    fun getAccount(): Request = this

    /**
     * Registers this device again, for the member now signed in, under the push token it last
     * registered; with none held nothing is sent and `none` comes back.
     */
    fun getUserData(none: String): Single<String> =
        repository.getPushToken()?.let { userProfileUseCase.syncPushToken(it).toSingleDefault(it) } ?: Single.just(none)
}
