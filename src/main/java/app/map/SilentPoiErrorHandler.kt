/*
 * Swallows any throwable passed to it without logging or rethrowing.
 */
package app.map

internal object SilentPoiErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
