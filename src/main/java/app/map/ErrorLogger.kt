package app.map

import timber.log.Timber as a_2

internal object ErrorLogger : (Throwable) -> Unit {
    /**
     * Passes the throwable to a_2.e with no message and does not rethrow.
     */
    override fun invoke(throwable: Throwable) {
        a_2.e(throwable)
    }
}
