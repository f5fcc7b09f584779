/*
 * Shared toggle listener that ignores the checked state entirely.
 */
package app.base

object ToggleCallback:(Boolean)->Unit {
    override fun invoke(checked: Boolean) = Unit
}
