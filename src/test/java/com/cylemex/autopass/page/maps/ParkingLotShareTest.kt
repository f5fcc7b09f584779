package com.cylemex.autopass.page.maps

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.view.View
import analytics.AnalyticsDebugCenter
import analytics.AnalyticsDebugData
import analytics.AnalyticsDebugListener
import app.config.DeepLinks
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ApplicationSelectorReceiver
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.branch.BranchServer
import stubs.maps.LocalMapService

/**
 * The lot card's share, in a class of its own: each test class runs in a JVM of its own, and the
 * Branch SDK keeps the first app it meets (its activity observer and request queue) in a static for
 * the JVM's life, so here, as in a device's process, the app it meets is this test's.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingLotShareTest {
    @get:Rule
    val app = AppStart()

    /** A short link made by Branch's API (the stand-in), the chooser, and the app picked is reported. */
    @Test
    fun aLotsCardSharesItsLinkThroughTheChooserAndReportsThePick() = BranchServer().use { branch ->
        app.locate("25.0478,121.5170")
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("member@mail.example").blockingGet()
        val screen = AppRunner.launch(AppRunner.intent(), until = { it is MapActivity }).get() as MapActivity
        val map = LocalMapService.maps.last()
        AppGraph.until { map.markers.isNotEmpty() }
        map.tap(map.markers.first { it.position == LatLng(25.0478, 121.5170) })
        AppGraph.runScreens { named(screen.findViewById(R.id.bottom_parking_lot), "台北車站地下停車場") }
        val reported = mutableListOf<Map<String, String>>()
        AnalyticsDebugCenter.register(object : AnalyticsDebugListener {
            override fun onAnalyticsDebugData(analyticsDebugData: AnalyticsDebugData) { reported += analyticsDebugData.params }
        })
        screen.findViewById<View>(R.id.poi_bottom_sheet_toolbar).findViewById<View>(R.id.secondary_fab).performClick()
        // The card starts the chooser from the application's context, once Branch's API has answered.
        AppGraph.until(30_000) { shadowOf(screen.application).peekNextStartedActivity() != null }

        val chooser = shadowOf(screen.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = branch.links.entries.single()
        assertEquals(DeepLinks.buildParkingLotCardLink("1001"), link.value.get("uri").asString)
        val text = @Suppress("DEPRECATION") chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("台北車站地下停車場\n") && text.endsWith(link.key))

        // The member picks the clipboard; the system tells the app through the chooser's result sender (API 35's key).
        val picked = ComponentName("com.google.android.apps.docs", ApplicationSelectorReceiver.COPY_INTENT)
        @Suppress("DEPRECATION") chooser.getParcelableExtra<IntentSender>("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")!!
            .sendIntent(screen, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null)
        AppGraph.runScreens { reported.any { it["id"] == "1001" && "複製到剪貼簿" in it.values } }
        assertTrue(reported.toString(), reported.any { it["id"] == "1001" && "複製到剪貼簿" in it.values })
    }

    private fun named(card: View, name: String) = ArrayList<View>().also { card.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
}
