/*
 * Thin layer over AuthRepository for sign-in and session state. Most methods pass straight
 * through. login and register store the returned AccessToken when their Single succeeds. logout
 * clears the local session only after the server call completes. These side effects run only when
 * a caller subscribes.
 */
package app.payment

import app.api2.AuthRepository
import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.Scope
import io.reactivex.Completable
import io.reactivex.Single

class AuthUseCase(
    private val authRepository: AuthRepository
) {

    fun fetchMe(): Single<Me> {
        return authRepository.fetchMe()
    }

    fun clearSession() {
        authRepository.clearSession()
    }

    fun fetchOtp(mobile: String): Single<Long> {
        // Callers get only the expiresIn value of the OTP response, not the rest of it.
        return authRepository.fetchOTP(mobile).map { it.expiresIn }
    }

    fun getAccessToken(): String {
        return authRepository.getAccessToken()
    }

    fun getScope(): Scope {
        return authRepository.getScope()
    }

    fun isUserScope(): Boolean {
        return authRepository.getScope() == Scope.User
    }

    fun login(mobile: String, smsOtp: String): Single<AccessToken> {
        return authRepository.login(mobile, smsOtp).doOnSuccess { saveToken(it) }
    }

    fun logout(): Completable {
        return authRepository.logout().doOnComplete { authRepository.clearSession() }
    }

    fun register(email: String): Single<AccessToken> {
        return authRepository.register(email).doOnSuccess { authRepository.saveToken(it) }
    }

    private fun saveToken(token: AccessToken) {
        authRepository.saveToken(token)
    }
}
