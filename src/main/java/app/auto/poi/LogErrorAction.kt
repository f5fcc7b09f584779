/*
 * Error callback that sends any Throwable to Timber's error log.
 */
package app.auto.poi

import timber.log.Timber
object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
