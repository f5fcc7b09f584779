package app.version

import io.reactivex.Single

/** What launch does about the installed version. */
sealed class UpdateStrategy {
    /** The installed version is below a rule's minimum for this OS: the app cannot be used until updated. */
    data class ForceUpdate(val message: String) : UpdateStrategy()
    /** A newer version is in the store; the installed one may still be used. */
    data class Update(val onlineVersion: Version) : UpdateStrategy()
    object UpToDate : UpdateStrategy()
}

/**
 * Decides the update strategy for an app version on an OS (SDK) version: a force-update rule
 * applies to devices whose SDK is at least its force_update_os_version and forces versions below
 * its force_update_app_version. Rules that cannot be read force nothing.
 */
class UpdateChecker(private val source: AppStatusSource) {
    fun checkUpdate(appVersion: String, osVersion: Int): Single<UpdateStrategy> {
        val current = Version(appVersion)
        return Single.zip(source.forceUpdateStatus(), source.appOnlineStatus()) { force, online ->
            val rule = (force as? ForceUpdateStatus.Success)?.configs?.firstOrNull {
                osVersion >= it.force_update_os_version && current < Version(it.force_update_app_version)
            }
            val onlineVersion = (online as? AppOnlineStatus.Success)?.version
            when {
                rule != null -> UpdateStrategy.ForceUpdate(rule.force_update_message)
                onlineVersion != null && current < onlineVersion -> UpdateStrategy.Update(onlineVersion)
                else -> UpdateStrategy.UpToDate
            }
        }
    }
}
