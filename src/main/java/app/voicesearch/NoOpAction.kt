/*
 * Provides a do-nothing function, referenced as a default click callback.
 */
package app.voicesearch

object NoOpAction {
    fun doNothing() {}
}
