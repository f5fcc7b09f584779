/*
 * Accepts any throwable and does nothing with it, so the error is dropped.
 */
package app.map

internal object IgnoreFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
