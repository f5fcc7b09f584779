/*
 * Registers fences for the gas stations the app loads and checks that each fence reports to
 * GeofenceBroadcastReceiver. It then fires dwell transitions through PlayGeofencing and reads the
 * notice posted under id 123456 from the shadow NotificationManager. The bootstrap fetch, the
 * station list and GeofenceHandler.refresh run first, in that order.
 */
package com.cylemex.autopass.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import app.facade.ParkingFacade
import app.geofence.GeofenceHandler
import app.payment.BootstrapUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import com.google.android.gms.location.Geofence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.maps.LocalLocationService
import stubs.playservices.PlayGeofencing

/** Dwelling at a registered gas station posts the welcome notice, at most once in ten minutes. */
@RunWith(RobolectricTestRunner::class)
class GeofenceBroadcastReceiverTest {
    @get:Rule
    val start = AppStart(graph = true)
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(manager)

    @Before
    fun setUp() {
        // Fine, coarse and background location are granted before each test body runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @After
    fun tearDown() {
        // geofences lives on LocalLocationService, not on this test instance, so it is emptied
        // after each test to keep one test's fences out of the next.
        LocalLocationService.geofences.clear()
    }

    private fun dwell(id: String) {
        PlayGeofencing.fire(app, Geofence.GEOFENCE_TRANSITION_DWELL, id)
        // Runs what the receiver posted to the main looper, so the notice exists before the
        // checks.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aDwellPostsTheWelcomeNoticeAndASecondWithinTenMinutesDoesNot() {
        AppGraph.get<BootstrapUseCase>().fetchBootstrap().blockingGet() // as the launch does; the notice links its promotion page
        val stations = AppGraph.get<ParkingFacade>().getGasStations().blockingGet()
        AppGraph.get<GeofenceHandler>().refresh()
        ShadowLooper.idleMainLooper()
        // Destructuring needs at least two stations that got a fence; with fewer, taking the
        // second element throws IndexOutOfBoundsException.
        val (first, second) = stations.filter { it.id in LocalLocationService.geofences }.take(2)
        // Each registered fence maps to a pair whose second element is its PendingIntent;
        // savedIntent is the broadcast that intent would send.
        val report = shadowOf(LocalLocationService.geofences.getValue(first.id).second).savedIntent
        assertEquals(GeofenceBroadcastReceiver::class.java.name, report.component?.className)

        dwell(first.id)
        val notice = notifications.getNotification(123456)
        assertEquals("歡迎光臨${first.name}⛳", notice.extras.getString(Notification.EXTRA_TITLE))

        // Clears the first notice, so the null check below sees only what the second dwell posts.
        manager.cancelAll()
        dwell(second.id)
        assertNull(notifications.getNotification(123456))
    }
}
