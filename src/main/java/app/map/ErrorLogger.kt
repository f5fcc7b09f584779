package app.map

import timber.log.Timber
internal object ErrorLogger : (Throwable) -> Unit {
    /**
     * Passes the throwable to Timber.e with no message and does not rethrow.
     */
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
