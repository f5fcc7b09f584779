package app.facade

import app.payment.AuthUseCase
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Signing in with the SMS code (`POST otp`, `POST auth`), then loading the member it signed in and
 * registering this device for them. The answers come back on the main thread, where the sign-in
 * screen shows them.
 */
class LoginUseCase(
    private val authUseCase: AuthUseCase,
    private val userProfileUseCase: UserProfileUseCase
) {
    /** Emits the seconds the code stays valid. */
    fun requestOtp(mobile: String): Single<Long> = authUseCase.fetchOtp(mobile).observeOn(AndroidSchedulers.mainThread())

    fun login(mobile: String, otp: String): Single<AccessToken> = authUseCase.login(mobile, otp).observeOn(AndroidSchedulers.mainThread())

    val user: Single<Me>
        get() = userProfileUseCase.fetchMe().observeOn(AndroidSchedulers.mainThread())

    fun getMobile(): Single<String> = user.map { it.mobile }

    fun updatePushToken(pushToken: String): Completable = userProfileUseCase.syncPushToken(pushToken)
}
