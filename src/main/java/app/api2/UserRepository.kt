package app.api2

import com.cylemex.autopass.domain.model.Me
import io.reactivex.Single

/** The signed-in member and the values kept about this installation. */
interface UserRepository {
    val isPushEnabled: Boolean
    fun getCurrentProfile(): Me?
    fun fetchMe(): Single<Me>
    fun setMe(me: Me)
    fun getEmail(): String
    fun getCountryCode(): String
    fun setPhoneNumber(value: String)
    fun clearUserData()
}
