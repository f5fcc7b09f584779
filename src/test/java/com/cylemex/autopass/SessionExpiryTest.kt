/*
 * Signs in through the app's graph, then stores a refresh token the backend refuses and moves the
 * backend's clock two hours past sign-in. One later fetchMe must then fail with HTTP 401 and post
 * exactly one ForceLogoutEvent.
 */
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
import retrofit2.HttpException

/** A session the backend no longer renews ends in a forced logout. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {
    @get:Rule
    val app = AppStart(graph = true)

    @Test
    fun aRefusedRenewalForcesTheLogout() {
        AppGraph.signIn(app.backend)
        // Subscribed before the call, so an event posted while fetchMe runs is recorded.
        val logouts = EventBus.observeSticky(ForceLogoutEvent::class.java).test()
        AppGraph.get<AppPreferences>().refreshToken = "revoked"
        val start = System.currentTimeMillis()
        // Every clock read answers start plus 7,200,000 ms, which is two hours.
        app.backend.clock = { start + 2 * 3600 * 1000L }

        val error = runCatching { AppGraph.get<AutopassService>().fetchMe().blockingGet() }.exceptionOrNull()

        assertEquals(listOf(ForceLogoutEvent), logouts.values())
        assertEquals(401, (error as HttpException).code())
    }
}
