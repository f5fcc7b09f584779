/*
 * Drives the real map screen under Robolectric. The helpers open the search dialog, lay out its
 * result list by hand, and click Compose nodes through their semantics. Every step that depends on
 * background work waits through AppGraph.until before it asserts. Tests that open the map destroy
 * it at the end, and the tutorial activity is destroyed separately.
 */
package app.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylemex.autopass.page.voice_search.VoiceSearchActivity
import com.cylemex.autopass.page.voice_search.VoiceSearchTutorialActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.page.maps.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.maps.LocalMapService

/**
 * The map's place search lists the backend's autocomplete rows; a chosen place moves the map and joins the history.
 * The search box's voice button first opens the voice-search tutorial, which asks for the microphone.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest {
    @get:Rule
    val app = AppStart()

    @Before
    fun setUp() = app.locate("25.0418,121.5432")


    private fun openSearch(map: MapActivity): SearchDialogFragment {
        map.findViewById<View>(R.id.explore_bottom_sheet).findViewById<View>(R.id.footer_layout).performClick()
        // Waits until the fragment is added and its view is created, because the transaction runs
        // asynchronously.
        AppGraph.until { map.supportFragmentManager.findFragmentByTag("SearchDialogFragment")?.view != null }
        return map.supportFragmentManager.findFragmentByTag("SearchDialogFragment") as SearchDialogFragment
    }

    private fun SearchDialogFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView creates its children only during layout, so the list is measured and laid
        // out at 1080 by 4000 px to make the rows exist; rows below that height are not returned.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.title() = findViewById<TextView>(R.id.textTitle).text.toString()

    /** Signs in a registered member and opens the map from the launcher. */
    private fun openMap(): ActivityController<out Activity> {
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("driver@example.com").blockingGet()
        return AppGraph.launchFromSplash(until = { it is MapActivity })
    }

    /** Taps the search dialog's voice button (Compose) and returns the screen it opens. */
    private fun SearchDialogFragment.tapVoice(map: Activity): Intent {
        // The button holds a ComposeView whose first child is the Compose root, and that root
        // exposes the semantics tree.
        val compose = requireView().findViewById<ViewGroup>(R.id.search_button).getChildAt(0) as ViewRootForTest
        // Searches depth-first for the first node, the root included, that has a click action.
        fun clickable(n: SemanticsNode): SemanticsNode? =
            n.takeIf { SemanticsActions.OnClick in it.config } ?: n.children.firstNotNullOfOrNull { clickable(it) }
        clickable(compose.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for the click to start an activity, then takes that intent off the queue, so the
        // next call sees only its own.
        AppGraph.until { shadowOf(map).peekNextStartedActivity() != null }
        return shadowOf(map).nextStartedActivity
    }

    @Test
    fun aPlaceFoundByAutocompleteMovesTheMapAndIsRemembered() {
        val screen = openMap()
        val map = screen.get() as MapActivity

        val search = openSearch(map)
        val text = search.requireView().findViewById<EditText>(R.id.edit_search)
        text.setText("沒有這個地方")
        val tip = search.requireView().findViewById<TextView>(R.id.error)
        AppGraph.until { tip.text == map.getString(R.string.label_result_empty) }
        assertEquals(map.getString(R.string.label_result_empty), tip.text.toString())

        text.setText("台北車站")
        // Rows appear only after the autocomplete request returns.
        AppGraph.until { search.rows().isNotEmpty() }
        // The stand-in's places matching the text, nearest first.
        assertEquals(listOf("台北車站", "台北車站地下停車場"), search.rows().map { it.title() })

        search.rows().first().performClick()
        // Clicking a row moves the camera of the most recently created map to the place's
        // coordinates.
        AppGraph.until { LocalMapService.maps.last().camera.target.let { it.latitude == 25.0478 && it.longitude == 121.5170 } }
        assertEquals(25.0478 to 121.5170, LocalMapService.maps.last().camera.target.let { it.latitude to it.longitude })

        // Opened again with no text: the place chosen is in the history.
        val again = openSearch(map)
        AppGraph.until { again.rows().isNotEmpty() }
        assertEquals(listOf("台北車站"), again.rows().map { it.title() })
        screen.pause().stop().destroy() // the map's presenter would go on working into the next test
    }

    @Test
    fun theVoiceButtonOpensTheTutorialOnceItsMicrophoneIsAllowed() {
        val screen = openMap()
        val map = screen.get() as MapActivity
        val first = openSearch(map).tapVoice(map)
        // On a first visit the voice button starts the tutorial rather than voice search.
        assertEquals(VoiceSearchTutorialActivity::class.java.name, first.component!!.className)

        // Built with the captured intent, so the tutorial starts the way the app would start it.
        val tutorial = Robolectric.buildActivity(VoiceSearchTutorialActivity::class.java, first).setup()
        tutorial.get().tap("開始體驗")
        // The start button asks for exactly one permission, the microphone.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(tutorial.get()).lastRequestedPermission.requestedPermissions.single())
        // The person allows the microphone: the tutorial closes and counts as seen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The result is delivered by hand with request code 3. The grant is made first, so a
        // permission check made by the activity also finds the microphone granted.
        tutorial.get().onRequestPermissionsResult(3, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(tutorial.get().isFinishing)
        // Closed before the map is used again, so the tutorial is not left running.
        tutorial.pause().stop().destroy()

        // Next time the voice button goes on to voice search itself.
        assertEquals(VoiceSearchActivity::class.java.name, openSearch(map).tapVoice(map).component!!.className)
        screen.pause().stop().destroy()
    }

    @Test
    fun aRefusedMicrophoneKeepsTheTutorialAndPointsToTheSettings() {
        // Built without an intent or a sign-in, so only the tutorial itself is exercised.
        val tutorial = Robolectric.buildActivity(VoiceSearchTutorialActivity::class.java).setup()
        tutorial.get().tap("開始體驗")
        tutorial.get().onRequestPermissionsResult(3, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))

        assertFalse(tutorial.get().isFinishing)
        // The refusal shows a dialog, and the test waits for the latest dialog to be showing.
        AppGraph.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        tutorial.pause().stop().destroy()
    }

    /** Taps the Compose node that shows [text]. */
    private fun Activity.tap(text: String) {
        // Uses the same ComposeView layout as the search button: the root is the first child of
        // compose_view.
        val root = findViewById<ViewGroup>(R.id.compose_view).getChildAt(0) as ViewRootForTest
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                ?: n.children.firstNotNullOfOrNull { find(it) }
        // Searches the unmerged tree and then climbs the parents to the nearest node with a click
        // action, because the node holding the text need not be clickable itself.
        var node = find(root.semanticsOwner.unmergedRootSemanticsNode)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        // Fails with a null error if no node shows the text or none of its ancestors is clickable.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the main-looper tasks the click posted.
        ShadowLooper.idleMainLooper()
    }
}
