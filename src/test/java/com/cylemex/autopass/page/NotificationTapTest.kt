/*
 * Launches NotificationRouterActivity with a FenceEvent extra and checks that the SplashActivity
 * it leads to carries the same fence under "KEY_NOTIFICATION_ACTION". It then signs in through
 * AuthUseCase with the code the backend issued, and runs RefreshMeLoadingActivity until it
 * finishes.
 */
package com.cylemex.autopass.page

import app.api.RemoteAction
import app.api2.AutopassService
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.notification.FenceInfo
import com.cylemex.autopass.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A notification tapped while no screen is up starts the app at the splash with its action; a web page's refresh reloads the member. */
@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {
    @get:Rule
    val app = AppStart()

    @Test
    fun aTapWithNoScreenUpStartsTheSplashWithTheAction() {
        val action = RemoteAction.FenceEvent(
            FenceInfo("p1", FenceInfo.FenceType.GasStationFenceType, "台北加油站", "https://app.example/pois/p1")
        )
        val tap = AppRunner.intent(NotificationRouterActivity::class.java.name).putExtra("notification_action", action)

        val screen = app.launch(tap) { it is SplashActivity }

        assertTrue(screen is SplashActivity)
        // Only fenceInfo is compared, so the check rests on FenceInfo's equality rather than on
        // the action object's.
        assertEquals(action.fenceInfo, (screen.intent.getSerializableExtra("KEY_NOTIFICATION_ACTION") as RemoteAction.FenceEvent).fenceInfo)
    }

    @Test
    fun theRefreshScreenReloadsTheMemberAndCloses() {
        val auth = AppGraph.get<AuthUseCase>()
        auth.fetchOtp("0912345678").blockingGet()
        // otpOf gives the code the backend issued for the number passed to fetchOtp; the !! fails
        // the test if none was issued.
        auth.login("0912345678", app.backend.otpOf("0912345678")!!).blockingGet()

        // The predicate accepts whatever activity comes up first.
        val screen = app.launch(AppRunner.intent(RefreshMeLoadingActivity::class.java.name)) { true }
        AppGraph.until { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals("0912345678", AppGraph.get<AutopassService>().getCurrentProfile()?.mobile)
    }
}
