package app.version

import io.reactivex.Single

/** The car's version check: the launch rule of UpdateChecker, where only a forced update matters. */
class VersionViewModel(private val updateChecker: UpdateChecker) {
    fun checkVersion(version: String, sdk: Int): Single<VersionCheckResult> =
        updateChecker.checkUpdate(version, sdk).map {
            if (it is UpdateStrategy.ForceUpdate) VersionCheckResult.UpdateRequired else VersionCheckResult.UpToDate
        }
}

sealed class VersionCheckResult {
    object UpdateRequired : VersionCheckResult()
    object UpToDate : VersionCheckResult()
}
