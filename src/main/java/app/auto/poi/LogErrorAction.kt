package app.auto.poi

import timber.log.Timber as a_2

/**
 * Shared, stateless error handler for parking-lot loads; one instance serves every screen.
 */
object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        a_2.e(t)
    }
}
