/*
 * Carries the required mobile navigation argument; fromBundle throws IllegalArgumentException when
 * the key is missing or holds null.
 */
package app.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class SmsFragmentArgs(val mobile: String):NavArgs{
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsFragmentArgs {
            // Sets the class loader before reading, so the bundle can unparcel its contents.
            bundle.classLoader = SmsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("mobile")) {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            val mobile: String = bundle.getString("mobile")?:throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
            return SmsFragmentArgs(mobile)
        }
    }
}
