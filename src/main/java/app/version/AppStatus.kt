package app.version

import com.cylemex.appupdatemanager.ForceUpdateConfig
import io.reactivex.Single

/** Where the version rules come from (the remote database): read errors come back as Failure values. */
interface AppStatusSource {
    fun appOnlineStatus(): Single<AppOnlineStatus>
    fun forceUpdateStatus(): Single<ForceUpdateStatus>
}

sealed class AppOnlineStatus {
    data class Success(val version: Version) : AppOnlineStatus()
    data class Failure(val error: Throwable) : AppOnlineStatus()
}

sealed class ForceUpdateStatus {
    data class Success(val configs: List<ForceUpdateConfig>) : ForceUpdateStatus()
    data class Failure(val error: Throwable) : ForceUpdateStatus()
}
