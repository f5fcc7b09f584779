package app.map2

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.prefs.SessionState
import com.cylemex.autopass.data.startFirebase
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.map.Position
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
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
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.maps.LocalMapService

/** The map's markers: the device's position, the places the backend has around it, one marker each. */
@RunWith(RobolectricTestRunner::class)
class MapMarkersTest {
    private val backend = BackendServer(0).start()

    @Before
    fun setUp() {
        AppConfig.apiBaseUrl = backend.baseUrl
    }

    @After
    fun tearDown() {
        System.clearProperty("app.location")
        stopKoin()
        backend.stop()
        SessionState.reset()
    }

    private fun idle() {
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun placesAroundThePositionBecomeMarkers() {
        System.setProperty("app.location", "25.0478,121.5170")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // After the activity is up, so Firebase's session tracking does not follow its lifecycle.
        startFirebase()
        val fragment = SupportMapFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val markers = MapMarkerManager(fragment)
        var position: Position? = null
        markers.whenMapReady {
            FusedPositionProvider(activity).requestPosition({
                position = it
                markers.moveCameraPosition(it)
            }, { throw it })
        }
        idle()
        assertEquals(Position(25.0478, 121.5170), position)

        val box = markers.visibleBounds
        val found = get<PoiUseCase>(PoiUseCase::class.java).searchPoiNearby(box.toString(), null, "").blockingGet()
        val places = found.parkingLots + found.gasStations + found.chainStores
        assertTrue(places.isNotEmpty())
        markers.addMarkers(places)
        idle()

        val shown = LocalMapService.maps.last().markers.map { it.position }.toSet()
        assertEquals(places.map { LatLng(it.position().lat, it.position().lng) }.toSet(), shown)
        assertEquals(places.size, markers.markerCount)
    }
}
