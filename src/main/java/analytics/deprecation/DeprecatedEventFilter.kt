/*
 * Removes deprecated app events and parameters using rules from the fetched app settings. enable
 * switches filtering on and loads the rules into two shared collections: the names of events
 * dropped whole, and per-event lists of parameter names to strip. Until enable runs, both filter
 * methods leave their input untouched. Each public method returns early once the crash shield
 * flags the class, and passes any Throwable to it rather than rethrowing.
 */
package analytics.deprecation

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import com.facebook.FacebookSdk as AppInfo
import com.facebook.appevents.AppEvent
import org.json.JSONObject
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility as JsonUtils

object DeprecatedEventFilter {
    /**
     * Parameter rules, one per event name; cleared at the start of each load.
     */
    private val deprecatedEvents: MutableList<DeprecatedEvent> = ArrayList()
    private val deprecatedEventNames: MutableSet<String> = HashSet()
    private var enabled = false

    @JvmStatic
    fun enable() {
        if (CrashShield.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // Set before loading, so filtering stays on even when the load finds no settings or
            // fails.
            enabled = true
            loadDeprecations()
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    // Reads the deprecation config from the app settings: fully deprecated events by name,
    // otherwise the deprecated parameters per event.
    @Synchronized
    private fun loadDeprecations() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            val appInfo = FetchedAppSettingsManager.queryAppSettings(AppInfo.getApplicationId(), false) ?: return
            val eventMap = appInfo.restrictiveDataSetting
            // A missing or empty setting returns before the clear, so earlier rules are kept.
            if (eventMap == null || 0 >= eventMap.length) {
                return
            }
            val eventsJson = JSONObject(eventMap)
            deprecatedEvents.clear()
            val keys = eventsJson.keys()
            while (keys.hasNext()) {
                val eventName = keys.next() as String
                val properties = eventsJson.getJSONObject(eventName) ?: continue
                // An event flagged as deprecated goes only into the name set and gets no parameter
                // rule.
                if (properties.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(eventName)
                } else {
                    val array = properties.optJSONArray("deprecated_param")
                    val deprecatedParams: MutableList<String> = ArrayList()
                    val deprecatedEvent = DeprecatedEvent(eventName, deprecatedParams)
                    // Without a deprecated_param array the rule keeps its empty list and strips
                    // nothing.
                    if (array != null) {
                        deprecatedEvent.deprecatedParams = JsonUtils.convertJSONArrayToList(array)
                    }
                    deprecatedEvents.add(deprecatedEvent)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, this)
        }
    }

    @JvmStatic
    fun filterParameters(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashShield.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // The keys are copied so that removing entries from parameters does not disturb the
            // loop. For example, a rule for purchase with [a] turns {a, b} into {b} for purchase
            // events and leaves other events alone.
            val paramKeys: List<String> = ArrayList(parameters.keys)
            val deprecatedEventsCopy: List<DeprecatedEvent> = ArrayList(deprecatedEvents)
            for (deprecatedEvent in deprecatedEventsCopy) {
                if (deprecatedEvent.eventName != eventName) {
                    continue
                }

                for (paramKey in paramKeys) {
                    if (deprecatedEvent.deprecatedParams.contains(paramKey)) {
                        parameters.remove(paramKey)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun filterEvents(events: MutableList<AppEvent>) {
        if (CrashShield.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    // Removing through the iterator keeps the in-place deletion legal while
                    // iterating.
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    class DeprecatedEvent(val eventName: String, var deprecatedParams: List<String>)
}
