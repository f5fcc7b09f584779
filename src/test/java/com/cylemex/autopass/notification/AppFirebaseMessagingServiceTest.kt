/*
 * Drives AppFirebaseMessagingService as FCM would, calling onMessageReceived with data-only
 * RemoteMessages, or onNewToken, on an instance Robolectric creates. It then waits with
 * AppGraph.until for the asynchronous effects. These are read from the shadow NotificationManager,
 * from InvoiceUseCase's requestIds, from the activity the posted notification's content intent
 * opens, and from the devices in the backend's store.
 */
package com.cylemex.autopass.notification

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import app.api2.AutopassService
import app.payment.InvoiceUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.page.maps.MapActivity
import com.cylemex.autopass.page.user.DisplayNameActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** FCM hands the service a message or a new token, as it would on a device. */
@RunWith(RobolectricTestRunner::class)
class AppFirebaseMessagingServiceTest {
    @get:Rule
    val app = AppStart(graph = true)
    /**
     * Robolectric shadow of the application's NotificationManager; allNotifications lists every
     * notice posted during the test.
     */
    private val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    /**
     * Each call builds a fresh service with onCreate already run, so no service state carries over
     * between calls.
     */
    private fun service() = Robolectric.setupService(AppFirebaseMessagingService::class.java)

    @Test
    fun aPaymentRequestPushInTheBackgroundPostsItsNotification() {
        // Signs in and registers plate "ABC-1234", so the invoice created next names a plate on
        // this member's account.
        AppGraph.signIn(app.backend)
        AppGraph.get<AutopassService>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        app.backend.createInvoice("ABC-1234", "好市多", "wash_car", 320)

        // A data-only message: title, message and notification_id "77" are plain strings, and
        // action carries JSON whose type field names what the push is for.
        service().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "title" to "請款通知", "message" to "好市多向您請款 320 元", "notification_id" to "77",
            "system_notification_behavior" to "default", "action" to """{"type":"approve_payment_request_created"}""",
        )).build())
        // The notice is posted, then its id stored, off the main thread.
        AppGraph.until { notifications.allNotifications.isNotEmpty() && AppGraph.get<InvoiceUseCase>().requestIds.isNotEmpty() }

        assertEquals("請款通知", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // The id is kept so the notification can be withdrawn once the request is answered.
        assertEquals(1, AppGraph.get<InvoiceUseCase>().requestIds.size)
    }

    @Test
    fun anOpenAppPushTappedOpensTheAppOnTheMapAndOffersAnUpdate() {
        // Written before the push, so the value is already in the database when the map starts;
        // the dialog checked at the end must contain it.
        FirebaseDatabase.getInstance().getReference("env/production/platform/android_online_version").setValue("10.26.0")
        service().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "title" to "星途", "message" to "來看看附近的車位", "notification_id" to "78",
            "system_notification_behavior" to "default", "action" to """{"type":"open_app"}""",
        )).build())
        AppGraph.until { notifications.allNotifications.isNotEmpty() }
        // savedIntent is the Intent wrapped in the notification's content PendingIntent; launching
        // it acts as the user's tap.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent

        val screen = AppRunner.launch(tap, until = { it is MapActivity }).get()

        assertTrue(screen is MapActivity)
        // The map ran the push's action on resume; it opened no other screen.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        // generateSequence pulls nextStartedActivity until it returns null, draining every
        // recorded start; the list doubles as the failure message.
        assertTrue(started.toString(), started.none { it.component?.className == DisplayNameActivity::class.java.name })
        // A newer version is in the remote database: the map offers it.
        AppGraph.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message).text.contains("10.26.0"))
    }

    @Test
    fun aNewTokenRegistersTheDevice() {
        service().onNewToken("fcm-token-1")
        // Registration is asynchronous, so the test polls the backend's store.
        AppGraph.until { app.backend.store.devices.values.any { it["push_token"] == "fcm-token-1" } }

        // Comparing the whole list also fails if a second device entry was stored.
        assertEquals(listOf("fcm-token-1"), app.backend.store.devices.values.map { it["push_token"] })
    }
}
