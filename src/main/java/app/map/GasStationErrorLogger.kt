/*
 * Logs a throwable through Timber at error level with a fixed message, without rethrowing.
 */
package app.map

import timber.log.Timber
internal object GasStationErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        Timber.e(throwable, "fetch gas stations failed")
    }
}
