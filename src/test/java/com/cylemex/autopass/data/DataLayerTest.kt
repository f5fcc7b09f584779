/*
 * Signs a member in, moves the backend's clock two hours past the test's start, then sends three
 * fetchMe calls at once. It checks that each call returns the signed-in member, that exactly one
 * MqttManagerConnected event is seen, and that no ForceLogoutEvent is posted.
 */
package com.cylemex.autopass.data

import app.api2.AutopassService
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import event.ForceLogoutEvent
import events.EventBus
import io.reactivex.Single
import mqtt.MqttManagerConnected
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reading the member through the app's data layer against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val app = AppStart(graph = true)

    @Test
    fun expiredAccessTokenIsRefreshedOnce() {
        val mobile = AppGraph.signIn(app.backend).mobile
        val renewals = EventBus.observe(MqttManagerConnected::class.java).test()
        val logouts = EventBus.observeSticky(ForceLogoutEvent::class.java).test()
        val start = System.currentTimeMillis()
        // From here on the backend's clock reads start + 7,200,000 ms (two hours) on every call.
        app.backend.clock = { start + 2 * 3600 * 1000L }

        // Three requests at once, each refused with the expired token.
        val service = AppGraph.get<AutopassService>()
        // Single.merge subscribes to all three together, so the list comes back in completion
        // order. That order does not matter, since every entry must equal mobile.
        val members = Single.merge(List(3) { service.fetchMe() }).toList().blockingGet()

        assertEquals(List(3) { mobile }, members.map { it.mobile })
        assertEquals(1, renewals.valueCount())
        assertTrue(logouts.values().isEmpty())
    }
}
