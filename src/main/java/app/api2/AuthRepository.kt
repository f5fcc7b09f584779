package app.api2

import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.OTP
import com.cylemex.autopass.domain.model.Scope
import io.reactivex.Completable
import io.reactivex.Single

/** Sign-in with an SMS code or an e-mail, the stored tokens and the scope they grant. */
interface AuthRepository {
    fun getScope(): Scope
    fun fetchOTP(mobile: String): Single<OTP>
    fun clearSession()
    fun login(mobile: String, smsOtp: String): Single<AccessToken>
    fun fetchMe(): Single<Me>
    fun getAccessToken(): String
    fun saveToken(accessToken: AccessToken)
    fun register(email: String): Single<AccessToken>
    fun logout(): Completable
}
