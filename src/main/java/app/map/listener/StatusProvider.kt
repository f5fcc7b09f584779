/*
 * Single-method contract that reports whether the implementer is ready.
 */
package app.map.listener

interface StatusProvider {
    fun isReady(): Boolean
}
