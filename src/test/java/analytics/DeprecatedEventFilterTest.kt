package analytics

import analytics.deprecation.DeprecatedEventFilter
import org.robolectric.RuntimeEnvironment
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeprecatedEventFilterTest {
    @Test
    fun dropsDeprecatedEventsAndParametersNamedInTheAppSettings() {
        // The SDK's background work (fetching settings from Facebook) is held back, not run.
        FacebookSdk.setExecutor {}
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("token")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        // The settings as the SDK would have fetched them; its parser is internal, hence reflection.
        val settings = JSONObject().put("restrictive_data_filter_params", JSONObject()
            .put("old_event", JSONObject().put("is_deprecated_event", true))
            .put("register_email__complete", JSONObject().put("deprecated_param", org.json.JSONArray().put("email")))
            .toString())
        FetchedAppSettingsManager::class.java
            .getMethod("parseAppSettingsFromJSON\$facebook_core_release", String::class.java, JSONObject::class.java)
            .invoke(FetchedAppSettingsManager, "1234", settings)

        DeprecatedEventFilter.enable()

        val params = mutableMapOf("email" to "a@b.tw", "type" to "card")
        DeprecatedEventFilter.filterParameters(params, "register_email__complete")
        assertEquals(mapOf("type" to "card"), params)

        val events = mutableListOf(event("old_event"), event("launch_app"))
        DeprecatedEventFilter.filterEvents(events)
        assertEquals(listOf("launch_app"), events.map { it.name })
    }

    private fun event(name: String) =
        AppEvent("ctx", name, null, null, false, false, UUID.randomUUID())
}
