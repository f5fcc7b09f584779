package com.cylemex.autopass.page.splash

import android.widget.TextView
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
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
import stubs.firebase.FirebaseServers

/** From the launcher: the splash decides the first screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val app = AppStart()

    @Test
    fun firstLaunchShowsTheTutorial() {
        val screen = app.launch { it is MainActivity }

        assertTrue(screen is MainActivity)
        assertTrue(AppRunner.describe(screen).contains("\"略過\""))
    }

    @Test
    fun aSignedInMemberLandsOnTheMap() {
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("member@mail.example").blockingGet()
        AppGraph.newProcess()

        val screen = app.launch { it is MapActivity }

        assertTrue(screen is MapActivity)
    }

    @Test
    fun maintenanceShowsTheNotice() {
        app.backend.setMaintenance(true, "系統維護中", "預計 02:00 恢復服務")

        val screen = app.launch { it is ServerMaintenanceActivity }

        assertEquals("系統維護中", screen.findViewById<TextView>(R.id.title_view).text.toString())
    }

    @Test
    fun aConfigThatDemandsAnUpdateShowsTheForceUpdateScreen() {
        FirebaseDatabase.getInstance().getReference("env/production/platform/android").setValue(
            listOf(mapOf("force_update_app_version" to "11.0.0", "force_update_os_version" to 21, "force_update_message" to "請更新"))
        )

        val screen = app.launch { it is ForceUpdateActivity }

        assertTrue(screen is ForceUpdateActivity)
    }

    @Test
    fun theLaunchActivatesTheRemoteConfig() {
        FirebaseServers(mapOf("login_flow_group" to "B")).use {
            app.launch { it is MainActivity }
            // The SDK fetches once the launch's position is known, after waiting for analytics (absent here).
            AppGraph.until(30_000) { FirebaseRemoteConfig.getInstance().getString("login_flow_group") == "B" }
        }

        assertEquals("B", FirebaseRemoteConfig.getInstance().getString("login_flow_group"))
    }
}
