package app.search

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.page.maps.MapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.maps.LocalMapService

/** Job 19: the map's place search lists the backend's autocomplete rows; a chosen place moves the map and joins the history. */
@RunWith(RobolectricTestRunner::class)
class PlaceSearchTest {
    @get:Rule
    val app = AppStart()

    @Before
    fun setUp() {
        System.setProperty("app.location", "25.0418,121.5432")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        System.clearProperty("app.location")
    }

    private fun openSearch(map: MapActivity): SearchDialogFragment {
        map.findViewById<View>(R.id.explore_bottom_sheet).findViewById<View>(R.id.footer_layout).performClick()
        AppGraph.until { map.supportFragmentManager.findFragmentByTag("SearchDialogFragment")?.view != null }
        return map.supportFragmentManager.findFragmentByTag("SearchDialogFragment") as SearchDialogFragment
    }

    private fun SearchDialogFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.title() = findViewById<TextView>(R.id.textTitle).text.toString()

    @Test
    fun aPlaceFoundByAutocompleteMovesTheMapAndIsRemembered() {
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("driver@example.com").blockingGet()
        val screen = AppRunner.launch(AppRunner.intent(), until = { it is MapActivity })
        val map = screen.get() as MapActivity

        val search = openSearch(map)
        val text = search.requireView().findViewById<EditText>(R.id.edit_search)
        text.setText("沒有這個地方")
        val tip = search.requireView().findViewById<TextView>(R.id.error)
        AppGraph.until { tip.text == map.getString(R.string.label_result_empty) }
        assertEquals(map.getString(R.string.label_result_empty), tip.text.toString())

        text.setText("台北車站")
        AppGraph.until { search.rows().isNotEmpty() }
        // The stand-in's places matching the text, nearest first.
        assertEquals(listOf("台北車站", "台北車站地下停車場"), search.rows().map { it.title() })

        search.rows().first().performClick()
        AppGraph.until { LocalMapService.maps.last().camera.target.let { it.latitude == 25.0478 && it.longitude == 121.5170 } }
        assertEquals(25.0478 to 121.5170, LocalMapService.maps.last().camera.target.let { it.latitude to it.longitude })

        // Opened again with no text: the place chosen is in the history.
        val again = openSearch(map)
        AppGraph.until { again.rows().isNotEmpty() }
        assertEquals(listOf("台北車站"), again.rows().map { it.title() })
        screen.pause().stop().destroy() // the map's presenter would go on working into the next test
    }
}
