/*
 * Handles authentication by sending OTP, login, register, profile and logout requests through an
 * Api built from the network service, and by keeping the session in app preferences. Network calls
 * return RxJava Singles or a Completable subscribed on a new thread, and each Single maps the
 * response data to a domain model. saveToken stores what login or register returns, getScope and
 * getAccessToken read it back, and clearSession blanks it.
 */
package app.mapper

import app.api.request.AuthRequest
import app.api.request.OtpRequest
import app.api.request.EmailRequest as RegisterRequest
import app.api.toAccessToken
import app.api.toMe
import app.api.toOtp
import app.api2.AuthRepository
import app.mqtt.NetworkService
import app.prefs.AppPreferences
import app.prefs.SessionState
import com.cylemex.autopass.data.remote.Api
import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.OTP
import com.cylemex.autopass.domain.model.Scope
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date

class AuthRepositoryImpl(
    private val networkService: NetworkService,
    private val localData: AppPreferences
) : AuthRepository {

    /**
     * A new Api is requested from the network service on every call rather than held in a field.
     */
    private fun api(): Api {
        return networkService.create(Api::class.java)
    }

    /**
     * Unknown scopes fall to the token check: scopes "" with both tokens set gives User, and an
     * empty token gives None.
     */
    override fun getScope(): Scope {
        return when (localData.scopes) {
            "user" -> Scope.User
            "update_user_info" -> Scope.UpdateUserInfo
            else -> {
                // No known scope stored: treat as a user session when both tokens are present
                if (localData.accessToken.isNotEmpty() && localData.refreshToken
                        .isNotEmpty()
                ) Scope.User else Scope.None
            }
        }
    }


    override fun fetchOTP(mobile: String): Single<OTP> {
        return api()
            .otp(OtpRequest(mobile))
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toOtp() }
    }

    /**
     * After this, getScope returns None because scopes and both tokens are empty.
     */
    override fun clearSession() {
        localData.accessToken = ""
        localData.refreshToken = ""
        localData.scopes = ""
        localData.expiresIn = 0L
        localData.me = ""
    }

    override fun login(mobile: String, smsOtp: String): Single<AccessToken> {
        return api()
            .auth(AuthRequest(mobile, smsOtp))
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toAccessToken() }
    }


    /**
     * subscribeOn applies to the whole chain, so placing it after map still runs the request on a
     * new thread.
     */
    override fun fetchMe(): Single<Me> {
        return api()
            .me()
            .map { it.data.toMe() }
            .subscribeOn(Schedulers.newThread())
    }

    override fun getAccessToken(): String {
        return localData.accessToken
    }

    /**
     * A null refresh token is stored as empty, so getScope's fallback gives None. With expiresIn
     * 3600, the stored value is now plus 3,600,000 ms.
     */
    override fun saveToken(accessToken: AccessToken) {
        localData.accessToken = accessToken.accessToken
        localData.refreshToken = accessToken.refreshToken ?: ""
        localData.scopes = accessToken.scopes
        // Stored as an absolute expiry time in milliseconds; expiresIn is in seconds
        localData.expiresIn = Date().time + accessToken.expiresIn * 1000
    }

    override fun register(email: String): Single<AccessToken> {
        return api()
            .register(RegisterRequest(email))
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toAccessToken() }
    }

    /**
     * SessionState.reset runs only when the call completes, and an error skips it.
     */
    override fun logout(): Completable {
        return api()
            .logout()
            .doOnComplete {
                SessionState.reset()
            }
            .subscribeOn(Schedulers.newThread())
    }
}
