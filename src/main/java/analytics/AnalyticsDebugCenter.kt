package analytics

import java.util.concurrent.CopyOnWriteArraySet

/** One sent event as the analytics record shows it: its name and properties. */
data class AnalyticsDebugData(val name: String, val params: Map<String, String>)

interface AnalyticsDebugListener {
    fun onAnalyticsDebugData(analyticsDebugData: AnalyticsDebugData)
}

/**
 * Hands every sent event to the registered screens; each decides whether to show it (BaseActivity
 * shows it only while active and with the record enabled).
 */
object AnalyticsDebugCenter {
    private val listeners = CopyOnWriteArraySet<AnalyticsDebugListener>()

    fun register(listener: AnalyticsDebugListener) {
        listeners.add(listener)
    }

    fun unregister(listener: AnalyticsDebugListener) {
        listeners.remove(listener)
    }

    fun publish(data: AnalyticsDebugData) {
        listeners.forEach { it.onAnalyticsDebugData(data) }
    }
}
