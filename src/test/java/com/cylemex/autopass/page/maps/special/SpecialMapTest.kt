package com.cylemex.autopass.page.maps.special

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.payment.BootstrapUseCase
import com.cylemex.autopass.R
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.maps.LocalMapService

/** The special maps show the places of their collection, card benefit or payment methods. */
@RunWith(RobolectricTestRunner::class)
class SpecialMapTest {
    @get:Rule
    val app = AppStart()

    @Before
    fun setUp() = app.locate("25.0418,121.5432")

    /** Opens the special map as the app's routes do (SpecialMapActivity.start) and waits for its markers. */
    private fun open(mode: MapSpecialItem): SpecialMapActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpecialMapActivity.start(from, mode)
        val intent = shadowOf(from).nextStartedActivity
        val screen = app.launch(intent) { it is SpecialMapActivity } as SpecialMapActivity
        AppGraph.until { LocalMapService.maps.lastOrNull()?.markers.orEmpty().isNotEmpty() }
        return screen
    }

    /** The map's markers, once they are [expected] (they are added one by one) or the wait is over. */
    private fun markers(expected: Set<Pair<Double, Double>>): Set<Pair<Double, Double>> {
        fun shown() = LocalMapService.maps.last().markers.map { it.position.latitude to it.position.longitude }.toSet()
        AppGraph.runScreens { shown() == expected }
        return shown()
    }

    private val SpecialMapActivity.heading
        get() = findViewById<View>(R.id.poi_bottom_sheets_included_layout).findViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun aCollectionMapShowsTheCollectionsPlaces() {
        val screen = open(MapSpecialItem.CollectionMap("parkinglot_mochipay"))

        assertEquals("行動支付停車場", screen.heading)
        // The stand-in's lots in collection 11.
        val expected = setOf(25.0478 to 121.5170, 25.0441 to 121.5294, 25.0300 to 121.5355, 25.0630 to 121.5519)
        assertEquals(expected, markers(expected))
    }

    @Test
    fun aBenefitMapShowsTheCardsBenefitAndItsStations() {
        val screen = open(MapSpecialItem.BenefitMap("52"))

        assertEquals("台新玫瑰卡", screen.heading)
        // Card 52's benefit is for collection 13: the two stations in it.
        val expected = setOf(25.0418 to 121.5432, 25.0330 to 121.5530)
        assertEquals(expected, markers(expected))
    }

    @Test
    fun aPaymentMethodMapShowsThePlacesTakingIt() {
        AppGraph.get<BootstrapUseCase>().fetchBootstrap().blockingGet() // as the splash does
        val screen = open(MapSpecialItem.PaymentMethodMap(listOf("2")))

        assertEquals("支援line_pay 的地點", screen.heading)
        // Collection 14 takes LINE Pay (id 2): its two lots (its chain store is drawn only under a chain-store filter).
        val expected = setOf(25.0478 to 121.5170, 25.0336 to 121.5646)
        assertEquals(expected, markers(expected))
    }
}
