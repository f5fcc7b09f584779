/*
 * Holds a process-wide flag that only enable() sets.
 */
package app.logging

object LogSwitch {
    private val TAG: String = LogSwitch::class.java.canonicalName
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
