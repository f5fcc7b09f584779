/*
 * Discards every throwable it receives; nothing is logged or rethrown.
 */
package app.map

internal object IgnoreTimerErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
