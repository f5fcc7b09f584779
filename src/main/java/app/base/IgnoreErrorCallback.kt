/*
 * Shared error handler that swallows any throwable, neither logging nor rethrowing it.
 */
package app.base

object IgnoreErrorCallback:(Throwable)->Unit {
    override fun invoke(error: Throwable) = Unit
}
