/*
 * Exposes the app's online version and force-update status as RxJava Singles read from
 * FirebaseUpdateSource.
 */
package app.mapper

import app.update.FirebaseUpdateSource
import app.version.AppOnlineStatus
import app.version.AppStatusSource
import app.version.ForceUpdateStatus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AppStatusRepository(
        private val remoteDatabase: FirebaseUpdateSource
) : AppStatusSource {
    override fun appOnlineStatus(): Single<AppOnlineStatus> {
        // subscribeOn moves the remote read onto the io scheduler, so subscribing does not start
        // it on the calling thread.
        return remoteDatabase.getOnlineVersion().subscribeOn(Schedulers.io())
    }

    override fun forceUpdateStatus(): Single<ForceUpdateStatus> {
        return remoteDatabase.getForceUpdateConfigs().subscribeOn(Schedulers.io())
    }
}
