package com.cylemex.autopass

import app.api2.AutopassService
import app.prefs.AppPreferences
import app.prefs.SessionState
import event.ForceLogoutEvent
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** A session the backend no longer renews ends in a forced logout. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {
    private val backend = BackendServer(0).start()

    @Before
    fun setUp() = AppGraph.start(backend)

    @After
    fun tearDown() {
        stopKoin()
        SessionState.reset()
        backend.stop()
    }

    @Test
    fun aRefusedRenewalForcesTheLogout() {
        AppGraph.signIn(backend)
        val logouts = EventBus.observeSticky(ForceLogoutEvent::class.java).test()
        AppGraph.get<AppPreferences>().refreshToken = "revoked"
        val start = System.currentTimeMillis()
        backend.clock = { start + 2 * 3600 * 1000L }

        runCatching { AppGraph.get<AutopassService>().fetchMe().blockingGet() }

        assertEquals(listOf(ForceLogoutEvent), logouts.values())
    }
}
