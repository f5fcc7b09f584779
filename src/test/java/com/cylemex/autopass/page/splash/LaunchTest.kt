/*
 * Drives the app's launch under Robolectric and checks which first screen each prepared state
 * leads to: the tutorial on a first launch, the map for a signed-in member, the maintenance notice
 * and the force-update screen. Each test first sets up its state through the AppStart rule's
 * backend, AppGraph, the Realtime Database or remote-config servers. It then calls app.launch with
 * a predicate naming the screen to wait for. The onboarding test instead opens MainActivity
 * directly and moves its nav graph to the auto-pay tutorial step by hand.
 */
package com.cylemex.autopass.page.splash

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import app.api2.AutopassService
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.page.ServerMaintenanceActivity
import com.cylemex.autopass.page.force_update.ForceUpdateActivity
import com.cylemex.autopass.page.maps.MapActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.firebase.FirebaseServers

/** From the launcher: the splash decides the first screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * JUnit builds a new test-class instance for each test, so each test gets its own AppStart
     * rule.
     */
    @get:Rule
    val app = AppStart()

    @Test
    fun firstLaunchShowsTheTutorial() {
        // No one is signed in beforehand, so this launch runs as a first launch; app.launch
        // returns the screen that satisfies the predicate.
        val screen = app.launch { it is MainActivity }

        assertTrue(screen is MainActivity)
        // The surrounding double quotes match the skip label as a whole text in the described
        // screen, not as part of a longer text.
        assertTrue(AppRunner.describe(screen).contains("\"略過\""))
    }

    /** At the onboarding's end, skipping auto-pay opens the map and ends the onboarding, so back from the map leaves the app. */
    @Test
    fun theOnboardingEndsOnTheMap() {
        // The step's progress bar pulses forever; with animations off it rests, so the looper can idle.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Opening MainActivity with the direction extra set to NONE skips the splash, so the test
        // can reach the tutorial step straight away.
        val main = app.launch(AppRunner.intent(MainActivity::class.java.name).putExtra("direction", MainActivity.Direction.NONE)) { it is MainActivity } as MainActivity
        Navigation.findNavController(main, R.id.screen_host).navigate(R.id.autoPayingTutorialFragment)
        // Idling runs the navigation's pending work, so text_skip is on screen before it is
        // clicked.
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.text_skip).performClick()
        // The dialog appears only after the click is handled; waiting until it shows keeps
        // getLatestDialog from returning null or an older dialog.
        AppGraph.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithText("先不啟用").performClick()
        // Idling lets the button's handler start the map and finish MainActivity before the
        // assertions run.
        ShadowLooper.idleMainLooper()

        assertEquals(MapActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // MainActivity finishing is what makes back from the map leave the app.
        assertTrue(main.isFinishing)
    }

    /**
     * Collects every descendant whose text contains the given text, ignoring case, and returns the
     * first; first() throws when none matches, which fails the test.
     */
    private fun View.findViewWithText(text: String): View = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    @Test
    fun aSignedInMemberLandsOnTheMap() {
        // The member is signed in and registered with an e-mail before the profile is changed.
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("member@mail.example").blockingGet()
        // A member ranked by the backend: the rank profile's action is a sealed type.
        val rank = Board("rank-1", 0, Board.Attributes(title = "金卡會員"), Action.OpenLink(Action.OpenLink.OpenMethod.InApp, "https://rank.example/gold", true))
        // getCurrentProfile is non-null after the sign-in, and the copy changes only the rank
        // profile before setMe stores it.
        AppGraph.get<AutopassService>().let { it.setMe(it.getCurrentProfile()!!.copy(rankProfile = rank)) }
        // The profile is read again after newProcess, so the check below shows that the rank and
        // its sealed action are still held afterwards.
        AppGraph.newProcess()
        val kept = AppGraph.get<AutopassService>().getCurrentProfile()!!.rankProfile!!
        // Pairing lets one assertEquals compare the attributes and the link together; the cast
        // fails if the action comes back as another Action type.
        assertEquals(rank.attributes to "https://rank.example/gold", kept.attributes to (kept.action as Action.OpenLink).uri)

        val screen = app.launch { it is MapActivity }

        assertTrue(screen is MapActivity)
    }

    @Test
    fun maintenanceShowsTheNotice() {
        // The same title and subtitle are expected on the maintenance screen's two text views.
        app.backend.setMaintenance(true, "系統維護中", "預計 02:00 恢復服務")

        val screen = app.launch { it is ServerMaintenanceActivity }

        assertEquals("系統維護中", screen.findViewById<TextView>(R.id.title_view).text.toString())
        assertEquals("預計 02:00 恢復服務", screen.findViewById<TextView>(R.id.subtitle_view).text.toString())
    }

    @Test
    fun aConfigThatDemandsAnUpdateShowsTheForceUpdateScreen() {
        // A one-entry list under the Android platform path demands app version 11.0.0, and the
        // test expects the launch to end on ForceUpdateActivity.
        FirebaseDatabase.getInstance().getReference("env/production/platform/android").setValue(
            listOf(mapOf("force_update_app_version" to "11.0.0", "force_update_os_version" to 21, "force_update_message" to "請更新"))
        )

        val screen = app.launch { it is ForceUpdateActivity }

        assertTrue(screen is ForceUpdateActivity)
    }

    @Test
    fun theLaunchActivatesTheRemoteConfig() {
        // use closes the remote-config servers when the block ends, including when it fails.
        FirebaseServers(mapOf("login_flow_group" to "B")).use {
            app.launch { it is MainActivity }
            // The SDK fetches once the launch's position is known, after waiting for analytics (absent here).
            AppGraph.until(30_000) { FirebaseRemoteConfig.getInstance().getString("login_flow_group") == "B" }
        }

        // This is read after the servers are closed, so it checks that the value stays activated
        // rather than still being served.
        assertEquals("B", FirebaseRemoteConfig.getInstance().getString("login_flow_group"))
    }
}
