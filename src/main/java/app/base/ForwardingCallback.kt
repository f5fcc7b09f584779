/*
 * Wraps a no-argument function and calls it unchanged on each invoke.
 */
package app.base

class ForwardingCallback(private val function: ()->Unit):()->Unit{
    override fun invoke(): Unit =function()
}
