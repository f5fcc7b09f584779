package com.cylemex.autopass.page.voice_search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.page.maps.special.SpecialMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import stubs.maps.LocalMapService

/** A spoken request becomes the AI search's result map; a used-up quota offers the upgrade. */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTest {
    @get:Rule
    val app = AppStart()

    @Before
    fun setUp() {
        app.locate("25.0418,121.5432")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        app.backend.accessTokenTtl = 86_400 // the test moves the backend's clock on
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("driver@example.com").blockingGet()
    }

    @After
    fun tearDown() {
        System.clearProperty("app.location")
    }

    /** Opens voice search as the app does (VoiceSearchActivity.start) and speaks [text] to its recognizer. */
    private fun speak(text: String): VoiceSearchActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        VoiceSearchActivity.start(from)
        val screen = app.launch(shadowOf(from).nextStartedActivity) { it is VoiceSearchActivity } as VoiceSearchActivity
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) })
        return screen
    }

    /** The search waits a few seconds on the screens' clock. */
    private fun await(condition: () -> Boolean) = AppGraph.runScreens(condition = condition)

    /** The screen [from] goes on to start. */
    private fun started(from: Activity): Intent {
        await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun aSpokenRequestShowsTheAiResultMap() {
        val voice = speak("台北車站附近的停車場")

        val map = app.launch(started(voice)) { it is SpecialMapActivity }
        AppGraph.until { LocalMapService.maps.last().markers.size == 10 }

        assertEquals("台北車站", map.findViewById<View>(R.id.poi_bottom_sheets_included_layout).findViewById<TextView>(R.id.title_text).text)
        // The result sheet's footer names the kind of place searched for.
        assertEquals("停車場", map.findViewById<TextView>(R.id.footer_text).text.toString())
        // The parking lots around the place named (the stand-in's lots within 3 km of 台北車站).
        assertEquals(setOf(25.0441 to 121.5294, 25.0478 to 121.5170, 25.0436 to 121.5063, 25.0300 to 121.5355, 25.0712 to 121.5203,
            25.0700 to 121.5130, 25.0690 to 121.5250, 25.0680 to 121.5095, 25.0560 to 121.5430, 25.0630 to 121.5380),
            LocalMapService.maps.last().markers.map { it.position.latitude to it.position.longitude }.toSet())
    }

    /** Spends [count] AI searches through the app's use case. */
    private fun search(count: Int) = repeat(count) { AppGraph.get<PoiUseCase>().extractSearchIntention("停車場").blockingGet() }

    private fun dialogTexts(): List<String> {
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun theHourlyLimitAsksToTryLater() {
        search(5)

        speak("台北車站附近的停車場")

        assertTrue(dialogTexts().contains("已達到使用次數上限"))
    }

    @Test
    fun aUsedUpQuotaOffersTheUpgrade() {
        search(5)
        app.backend.clock = { System.currentTimeMillis() + 61 * 60_000 }
        search(5)

        speak("台北車站附近的停車場")

        val texts = dialogTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("已達到免費使用上限", "前往升級")))
    }
}
