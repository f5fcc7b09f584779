package app.api2

import com.cylemex.autopass.domain.model.Me
import io.reactivex.Single

/** The signed-in member and the values kept about this installation. */
interface UserRepository {
    val isPushEnabled: Boolean
    fun getCurrentProfile(): Me?
    fun fetchMe(): Single<Me>
    val userInstalledVersion: String
    val lastVersion: String
    fun setUserInstalledVersion(version: String)
    fun setMe(me: Me)
    fun clearUserData()
}
