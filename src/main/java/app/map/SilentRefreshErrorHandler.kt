/*
 * Drops each throwable it receives; no log entry is written.
 */
package app.map

internal object SilentRefreshErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
