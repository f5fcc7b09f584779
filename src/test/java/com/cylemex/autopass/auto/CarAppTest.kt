/*
 * Drives the car app's screens under the car-app testing library against the backend server. start
 * binds AutopassCarAppService, resumes its session and the car context's lifecycle. shown then
 * polls the top screen's template on the main looper until a predicate holds, and click sends a
 * click and drains the looper. Each test builds its own backend and its own Koin graph of the
 * data-side modules. Teardown clears the Firebase force-update rules, stops Koin and stops the
 * backend. Tests go from the home grid to lot lists, lot details and navigation, then cover
 * stations, search with and without a session, and a forced update.
 */
package com.cylemex.autopass.auto

import android.Manifest
import android.content.Intent
import androidx.car.app.OnDoneCallback
import androidx.car.app.ScreenManager
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.OnClickDelegate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.lifecycle.Lifecycle
import app.auto.poi.ParkingLotDetailScreen
import app.car.login.LoginRequiredScreen
import app.car.poi.PoiListScreen
import app.car.poi.PoiSource
import app.carparking.StationSource
import app.carparking.UpdateRequiredScreen
import app.config.AppConfig
import app.payment.AuthUseCase
import com.cylemex.autopass.data.startFirebase
import com.cylemex.autopass.domain.model.map.Position
import com.google.firebase.database.FirebaseDatabase
import di.apiModule
import di.databaseModule
import di.managerModule
import di.networkModule
import di.repositoryModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer

/** The car part under the car-app test host, on the POIs of the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CarAppTest {
    /**
     * Started while JUnit builds the test instance, before setUp, which points AppConfig at it;
     * each test gets a new server.
     */
    private val backend = BackendServer(0).start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Records the car-app intents that screens start (read back as startCarAppIntents) and owns
     * the lifecycle that start moves to RESUMED.
     */
    private val car = TestCarContext.createCarContext(app)
    /**
     * A getter, so every read asks the car context again and sees the current top screen.
     */
    private val screens get() = car.getCarService(ScreenManager::class.java)

    @Before
    fun setUp() {
        // Set before the graph is started below, so whatever the graph builds afterwards reads
        // this backend's URL.
        AppConfig.apiBaseUrl = backend.baseUrl
        startFirebase()
        stopKoin() // the graph App started; this test starts its own
        // Only the network, database, repository, API and manager modules; the service, domain,
        // app and view-model modules that AppGraph.newProcess adds are not started here.
        startKoin { androidContext(app); modules(networkModule, databaseModule, repositoryModule, apiModule, managerModule) }
        // Granted before start, so the home screen's location check can run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        // Removes any rules a test wrote, such as those of
        // anOutdatedVersionGetsTheUpdateRequiredScreen, so the next test starts without them.
        forceUpdateRules.setValue(null)
        stopKoin()
        backend.stop()
    }

    /**
     * A getter, evaluated on each use, after setUp has called startFirebase; the path depends on
     * AppConfig.environment.
     */
    private val forceUpdateRules
        get() = FirebaseDatabase.getInstance().reference.child("env/${AppConfig.environment}/platform/android")

    /** The host binds the service, which makes the session and its first screen, and runs it. */
    private fun start() {
        val session = Robolectric.setupService(AutopassCarAppService::class.java).onCreateSession()
        SessionController(session, car, Intent()).moveToState(Lifecycle.State.RESUMED)
        // The car context's lifecycle (the one the screen manager follows) is the host's to run.
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
    }

    /** The template of the top screen once its loading is over (the backend answers on other threads). */
    private inline fun <reified T : Template> shown(ready: (T) -> Boolean = { true }): T {
        // At most 100 rounds with a 50 ms sleep each, about five seconds of real time. Each round
        // drains the main looper, so results posted from backend threads reach the screen before
        // its template is read.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            (screens.top.onGetTemplate() as? T)?.takeIf(ready)?.let { return it }
            Thread.sleep(50)
        }
        // The failure names the top screen and the template it shows instead.
        throw AssertionError("${screens.top.javaClass.simpleName} shows ${screens.top.onGetTemplate()}")
    }

    private fun click(delegate: OnClickDelegate?) {
        // The callback does nothing; the click's effect is read from the screens afterwards, once
        // idling has run what the click posted.
        delegate!!.sendClick(object : OnDoneCallback {})
        ShadowLooper.idleMainLooper()
    }

    /**
     * Each list item is cast to Row; a null item list fails at !! and any other item type fails at
     * the cast.
     */
    private fun rows(template: PlaceListMapTemplate) = template.itemList!!.items.map { it as Row }

    @Test
    fun homeGridListsNearbyParkingAndALotOpensItsDetailWithNavigation() {
        start()
        // The Taipei tile joins once the first location check has put the car in Taipei.
        val grid = shown<GridTemplate> { !it.isLoading && it.singleList!!.items.size == 3 }
        // tiles[0] opens the nearby list and items[1] the city's public lots, in the order the
        // next assertion fixes.
        val tiles = grid.singleList!!.items.map { it as GridItem }
        assertEquals(listOf("附近停車場", "北市公有停車場", "連鎖停車場"), tiles.map { it.title.toString() })

        click(tiles[0].onClickDelegate)
        val lots = rows(shown<PlaceListMapTemplate> { !it.isLoading })
        assertEquals("台北車站地下停車場", lots[0].title.toString())
        // Only the suffix of the first text is checked, not the amount before it.
        assertTrue(lots[0].texts[0].toString(), lots[0].texts[0].toString().endsWith("/小時"))

        click(lots[0].onClickDelegate)
        // By the time click returns, the looper has run the push, so the detail screen is already
        // on top.
        assertTrue(screens.top is ParkingLotDetailScreen)
        // Waits until the first action's title differs from its bare label, that is, once a number
        // has been filled in, which the regex then requires.
        val navigate = shown<PaneTemplate> { it.pane.actions[0].title.toString() != "導航" }.pane.actions[0]
        assertTrue(navigate.title.toString(), navigate.title.toString().matches(Regex("導航・\\d+ 分鐘")))
        click(navigate.onClickDelegate)
        // single() also fails unless the click started exactly one car-app intent.
        val intent = car.startCarAppIntents.single()
        assertEquals("androidx.car.app.action.NAVIGATE", intent.action)
        // The URI starts with the lot's coordinates 25.0478,121.517; the query after q= is not
        // checked.
        assertTrue(intent.dataString!!, intent.dataString!!.startsWith("geo:25.0478,121.517?q="))
    }

    @Test
    fun taipeiPublicTileListsTheCitysLotsNearest() {
        start()
        val grid = shown<GridTemplate> { !it.isLoading && it.singleList!!.items.size == 3 }
        click((grid.singleList!!.items[1] as GridItem).onClickDelegate)
        val lots = rows(shown<PlaceListMapTemplate> { !it.isLoading })
        // The exact order of three lots is asserted, nearest first as the test name states.
        assertEquals(listOf("台北車站地下停車場", "西門町峨嵋停車場", "大安森林公園地下停車場"), lots.map { it.title.toString() })
    }

    @Test
    fun gasListShowsNearbyStationsWithTheirOpeningStatus() {
        start()
        // Waits only for the home screen to settle, then pushes a station list directly instead of
        // going through a tile.
        shown<GridTemplate> { !it.isLoading }
        // Position(25.0418, 121.5432) is the point the list is built around.
        screens.push(PoiListScreen(car, "附近加油站", StationSource.NearbySource, Position(25.0418, 121.5432), PoiSource.NearBy))
        val stations = rows(shown<PlaceListMapTemplate> { !it.isLoading })
        assertEquals("中油 忠孝東路站", stations[0].title.toString())
        assertEquals("24H營業", stations[0].texts[0].toString())
    }

    @Test
    fun searchingWhileLoggedOutShowsTheLoginRequiredScreen() {
        start()
        click(shown<GridTemplate> { !it.isLoading }.singleList!!.items.map { it as GridItem }[0].onClickDelegate)
        // The first action of the strip is the search; signed out, clicking it puts
        // LoginRequiredScreen on top.
        val search = shown<PlaceListMapTemplate> { !it.isLoading }.actionStrip!!.actions[0]
        click(search.onClickDelegate)
        assertTrue(screens.top is LoginRequiredScreen)
        assertEquals("欲使用搜尋功能，請先登入手機 APP 路通會員", shown<MessageTemplate>().message.toString())
    }

    @Test
    fun aSignedInSearchListsDestinationsAndThePickedOneAnchorsTheList() {
        // The session is made before start, through the graph's AuthUseCase with the OTP the
        // backend issued, so it already exists when the car session begins.
        val auth = get<AuthUseCase>(AuthUseCase::class.java)
        auth.fetchOtp("0912345678").blockingGet()
        auth.login("0912345678", backend.otpOf("0912345678")!!).blockingGet()
        auth.register("driver@example.com").blockingGet()
        start()
        click(shown<GridTemplate> { !it.isLoading }.singleList!!.items.map { it as GridItem }[0].onClickDelegate)
        click(shown<PlaceListMapTemplate> { !it.isLoading }.actionStrip!!.actions[0].onClickDelegate)
        // Submits the query as the host would; the next shown waits until results arrive.
        shown<SearchTemplate>().searchCallbackDelegate!!.sendSearchSubmitted("大安", object : OnDoneCallback {})
        val places = shown<SearchTemplate> { !it.isLoading && it.itemList!!.items.isNotEmpty() }.itemList!!.items.map { it as Row }
        assertEquals("大安森林公園", places[0].title.toString())

        click(places[0].onClickDelegate)
        // The list re-anchors at the picked place; its latitude must be 25.03 to within 1e-9, and
        // its first row is checked by title.
        val list = shown<PlaceListMapTemplate> { !it.isLoading && it.anchor != null }
        assertEquals(25.03, list.anchor!!.location.latitude, 1e-9)
        assertEquals("大安森林公園地下停車場", rows(list)[0].title.toString())
    }

    @Test
    fun anOutdatedVersionGetsTheUpdateRequiredScreen() {
        // One rule whose app version 99.0.0 is above the installed one, with OS level 0.
        forceUpdateRules.setValue(listOf(mapOf("force_update_app_version" to "99.0.0", "force_update_os_version" to 0, "force_update_message" to "請更新")))
        start()
        // Waits for the screen's fixed update text, which differs from the rule's own message.
        shown<MessageTemplate> { it.message.toString() == "行路通 APP 已更新，請至 Google Play 更新至最新版本。" }
        assertTrue(screens.top is UpdateRequiredScreen)
    }
}
