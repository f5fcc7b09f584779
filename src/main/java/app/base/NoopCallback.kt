/*
 * Shared no-argument callback that does nothing when invoked.
 */
package app.base

object NoopCallback:()-> Unit {
    override fun invoke() = Unit
}
