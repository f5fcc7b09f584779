/*
 * Stand-in for update.AppUpdateHelper, the screens' helper over Google Play's in-app update
 * (com.google.android.play:app-update, AppUpdateManager), which is not served on Maven Central and has
 * no store to ask off a device. The store's answer is read where the app keeps it, the remote
 * database's online version (UpdateChecker): when it is above the app's, checkUpdate offers the update
 * as Play's flexible flow does, with a dialog whose button opens the store. onResume has no stalled
 * update to resume and onActivityResult has no update flow to finish.
 */
package update

import android.app.Activity
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import app.version.UpdateChecker
import app.version.UpdateStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.openStore

class AppUpdateHelper(private val activity: Activity, private val owner: LifecycleOwner) : KoinComponent {
    private val updateChecker: UpdateChecker by inject()

    /** Asks the store for a newer version and offers it; a forced update is the splash's to show. */
    fun checkUpdate() {
        updateChecker.checkUpdate("10.25.0", Build.VERSION.SDK_INT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ strategy ->
                if (strategy is UpdateStrategy.Update && !activity.isFinishing) {
                    AlertDialog.Builder(activity)
                        .setTitle("有新版本可以更新")
                        .setMessage("新版本 ${strategy.onlineVersion} 已推出，要現在更新嗎？")
                        .setPositiveButton("更新") { _, _ -> activity.openStore(activity.packageName) }
                        .setNegativeButton("稍後", null)
                        .show()
                }
            }, { })
    }

    /** Resumes an update left in progress; there is none here. */
    fun onResume() = Unit

    /** The result of the store's update screen; it is never shown here. */
    fun onActivityResult(requestCode: Int, resultCode: Int) = Unit
}
