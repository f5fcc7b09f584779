package app.facade

import app.payment.AuthUseCase
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Signing in with the SMS code (`POST otp`, `POST auth`), then loading the member it signed in and
 * registering this device for them.
 */
class LoginUseCase(
    private val authUseCase: AuthUseCase,
    private val userProfileUseCase: UserProfileUseCase
) {
    /** Emits the seconds the code stays valid. */
    fun requestOtp(mobile: String): Single<Long> = authUseCase.fetchOtp(mobile)

    fun login(mobile: String, otp: String): Single<AccessToken> = authUseCase.login(mobile, otp)

    val user: Single<Me>
        get() = userProfileUseCase.fetchMe()

    fun getMobile(): Single<String> = user.map { it.mobile }

    fun updatePushToken(pushToken: String): Completable = userProfileUseCase.syncPushToken(pushToken)
}
