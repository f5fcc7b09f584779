/*
 * Holds one shared ThrowableSuppressor instance for callers to use.
 */
package app.exceptions

object ExceptionSupport {

    @JvmField
    val DEFAULT: ThrowableSuppressor = ThrowableSuppressor()
}
