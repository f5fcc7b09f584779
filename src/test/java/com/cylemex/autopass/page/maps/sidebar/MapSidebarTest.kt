package com.cylemex.autopass.page.maps.sidebar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.config.AppConfig
import app.prefs.SessionState
import com.cylemex.autopass.data.startFirebase
import items.ActionHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer

/** The sidebar lists its menu and the boards the backend publishes for it; a board row reports its board. */
@RunWith(RobolectricTestRunner::class)
class MapSidebarTest {
    private val backend = BackendServer(0).start()

    @Before
    fun setUp() {
        AppConfig.apiBaseUrl = backend.baseUrl
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        SessionState.reset()
    }

    private fun texts(view: View): List<TextView> =
        if (view is TextView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun sidebarListsTheBoards() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // After the activity is up, so Firebase's session tracking does not follow its lifecycle.
        startFirebase()
        val sidebar = MapSidebarView(activity)
        activity.setContentView(sidebar)
        val actions = mutableListOf<SidebarAction>()
        sidebar.actionHandler = object : ActionHandler {
            override fun onAction(action: SidebarAction) {
                actions += action
            }
        }

        val loader = get<SidebarStateLoader>(SidebarStateLoader::class.java)
        loader.fetchBoardItems().blockingGet()
        sidebar.render(loader.buildViewState())
        ShadowLooper.idleMainLooper()
        sidebar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        sidebar.layout(0, 0, 1080, 4000)

        val shown = texts(sidebar)
        assertTrue(shown.map { it.text.toString() }.containsAll(listOf("消費紀錄", "付款車牌", "付款方式", "發票設定", "路邊停車費查詢")))
        shown.first { it.text.toString() == "路邊停車費查詢" }.performClick()
        val click = actions.single() as SidebarAction.ClickBoardItem
        assertEquals("73", click.sidebarBoardItem.id)
    }
}
