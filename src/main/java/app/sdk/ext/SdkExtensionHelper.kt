package app.sdk.ext

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

/** Gets the version of SDK extension 1000000 (AdServices).
 * The getExtensionVersion() run on R(API SDK version 30) or greater.
 * There is a helper class to avoid Class Verification Failure.
 */
object SdkExtensionHelper {

    fun getExtensionVersion() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersionHolder.getExtensionVersion()
        } else 0

    /**
     * Keeping the API 30 call in its own object keeps it out of the outer class, so older runtimes
     * never load it.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private object ExtensionVersionHolder {

        fun getExtensionVersion() = SdkExtensions.getExtensionVersion(1000000)
    }
}
