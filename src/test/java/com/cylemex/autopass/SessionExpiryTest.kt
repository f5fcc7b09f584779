package com.cylemex.autopass

import app.api2.AutopassService
import app.prefs.AppPreferences
import event.ForceLogoutEvent
import events.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session the backend no longer renews ends in a forced logout. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {
    @get:Rule
    val app = AppStart(graph = true)


    @Test
    fun aRefusedRenewalForcesTheLogout() {
        AppGraph.signIn(app.backend)
        val logouts = EventBus.observeSticky(ForceLogoutEvent::class.java).test()
        AppGraph.get<AppPreferences>().refreshToken = "revoked"
        val start = System.currentTimeMillis()
        app.backend.clock = { start + 2 * 3600 * 1000L }

        runCatching { AppGraph.get<AutopassService>().fetchMe().blockingGet() }

        assertEquals(listOf(ForceLogoutEvent), logouts.values())
    }
}
