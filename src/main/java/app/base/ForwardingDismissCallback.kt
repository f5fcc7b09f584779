/*
 * Wraps a no-argument function; each invoke runs it once and returns nothing.
 */
package app.base

class ForwardingDismissCallback(private val function: ()->Unit):()->Unit {
    override fun invoke(): Unit=function()
}
