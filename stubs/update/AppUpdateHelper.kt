/*
 * Stand-in for update.AppUpdateHelper, the screens' helper over Google Play's in-app update
 * (com.google.android.play:app-update, AppUpdateManager), which is not served on Maven Central and has
 * no store to ask off a device. With no store, no update is ever offered: checkUpdate finds none,
 * onResume has no stalled update to resume and onActivityResult has no update flow to finish.
 */
package update

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

class AppUpdateHelper(private val activity: Activity, private val owner: LifecycleOwner) {
    /** Asks the store for a newer version; there is none here. */
    fun checkUpdate() = Unit

    /** Resumes an update left in progress; there is none here. */
    fun onResume() = Unit

    /** The result of the store's update screen; it is never shown here. */
    fun onActivityResult(requestCode: Int, resultCode: Int) = Unit
}
