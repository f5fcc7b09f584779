/*
 * Drives the app's payment flows end to end under Robolectric against a backend whose events
 * travel through a local MQTT broker. Every test calls member() first, which points the app's MQTT
 * host at this test's broker, connects the backend's event publisher to it, signs in, registers,
 * stores the bootstrap, adds plate ABC-1234 and binds a card. Tests then open a screen by link or
 * from the map, make the backend act (scan a token, create an invoice, advance a refuelling) and
 * wait with until(), which runs the screens until a condition holds or the time runs out. Views
 * are found by exact text in a view tree or by fragment tag.
 */
package com.cylemex.autopass.page.payment

import android.app.Activity
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.api2.AutopassService
import app.config.AppConfig
import app.mqtt.MqttManager
import app.payment.AuthUseCase
import app.refueling.state.SelfServiceRefuelingStateMachine
import app.refueling.state2.RefuelingStateMachine
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceFuelingActivity
import com.cylemex.autopass.page.barcode_payment.NorraRioActivity
import com.cylemex.autopass.page.maps.MapActivity
import com.cylemex.autopass.page.receipt_settings.ReceiptSettingsActivity
import com.cylemex.autopass.page.web.WebBrowserActivity
import dialog.AppLoadingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BrokerEvents
import stubs.backend.orderUrl
import stubs.mqtt.Broker

/**
 * Paying, each way from where the app opens it (a deep link through the splash to the map, or the
 * map on screen), against the stand-in backend, which pushes its events through a real broker.
 */
@RunWith(RobolectricTestRunner::class)
class PayingTest {
    @get:Rule
    val app = AppStart()
    /**
     * One broker per test instance; its uri is used both as the app's MQTT host and by the
     * backend's publisher, so pushed events reach the app.
     */
    private val broker = Broker()
    /**
     * Set only in member(), so a test that skipped member() would fail in tearDown on this
     * uninitialised property.
     */
    private lateinit var events: BrokerEvents

    @After
    fun tearDown() {
        // Releases the app's MQTT client before closing the publisher and then the broker that
        // both of them connect to.
        AppGraph.get<MqttManager>().release()
        events.close()
        broker.close()
    }

    /** A registered member with the plate ABC-1234 and a bound card, the bootstrap loaded as the splash does. */
    private fun member() {
        // Set before sign-in and before any screen opens, so the app's MQTT connection uses this
        // test's broker.
        AppConfig.mqttHost = broker.uri
        // Starts with no position; the refuelling tests call app.locate again after member() to
        // place the member near or far from the pump.
        app.locate(null)
        events = BrokerEvents(broker.uri).also { app.backend.events = it }
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("member@mail.example").blockingGet()
        val service = AppGraph.get<AutopassService>()
        service.setBootstrap(service.fetchBootstrap().blockingGet())
        service.addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        AppGraph.bindCard(app.backend)
    }

    /** Opens [uri] as a tap on the link does, and follows the screens to the map. */
    private fun link(uri: String) = app.launch(AppRunner.intent(uri = uri)) { it is MapActivity }

    /** The map on screen, subscribed to the member's topic. */
    private fun map(): Activity = app.launch { it is MapActivity }.also { until { broker.subscriptions.isNotEmpty() } }

    /**
     * The default wait is 10 s; longer waits are passed explicitly, such as 20 s for the scan
     * result and 75 s for the barcode expiry.
     */
    private fun until(millis: Long = 10_000, condition: () -> Boolean) = AppGraph.runScreens(millis, condition)

    /** The screen the last one started. */
    private inline fun <reified T : Activity> next(millis: Long = 10_000): T {
        // The application's shadow records every activity started from any context.
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        until(millis) { shadow.peekNextStartedActivity() != null }
        // Peeking waits without consuming; nextStartedActivity then consumes that intent, and
        // launch runs it until an activity of type T is on screen, which makes the cast safe.
        return app.launch(shadow.nextStartedActivity) { it is T } as T
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose full text equals
     * the argument; a partial match does not count.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Taps the view showing [text] in the dialog on top. */
    private fun tapInDialog(text: String) {
        until { ShadowDialog.getLatestDialog()?.window?.decorView?.withText(text) != null }
        ShadowDialog.getLatestDialog().window!!.decorView.withText(text)!!.performClick()
        // Runs the work the click posted on the main looper, so the next step sees the dialog's
        // result.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Yields null unless a DialogFragment with this tag is added; a fragment under the tag that is
     * not a DialogFragment would throw on the cast.
     */
    private fun Activity.sheet(tag: String): View? =
        ((this as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.isAdded }?.view

    /**
     * Substring match on the screen's description, so "00:5" matches any countdown from 00:50 to
     * 00:59.
     */
    private fun Activity.showing(text: String): Boolean = AppRunner.describe(this).contains(text)

    @Test
    fun aBarcodeShownAtTheCounterGetsThePaymentResult() {
        member()
        link("autopass://barcode_payment")
        tapInDialog("繼續付款")
        val screen = next<NorraRioActivity>()
        // Waits for both the subscription and the pay token, so the scan's event has a subscriber
        // and single() below finds exactly one token.
        until { broker.subscriptions.isNotEmpty() && app.backend.store.payTokens.isNotEmpty() }

        app.backend.scanPaymentToken(app.backend.store.payTokens.keys.single(), "全聯福利中心", 250)
        until(20_000) { screen.showing("付款完成") }

        assertTrue(AppRunner.describe(screen), screen.showing("全聯福利中心") && screen.showing("$250"))
        // The scan's spinner is gone once the payment is done.
        assertFalse(ShadowDialog.getShownDialogs().any { it is AppLoadingDialog && it.isShowing })
    }

    @Test
    fun aBarcodeLeftUnscannedShowsItsExpiry() {
        member()
        link("autopass://barcode_payment")
        tapInDialog("繼續付款")
        val screen = next<NorraRioActivity>()
        // Once the countdown reads 00:5x the barcode is still valid, so the expiry dialog must be
        // absent.
        until { screen.showing("00:5") }
        assertNull(ShadowDialog.getLatestDialog()?.window?.decorView?.withText("條碼已過期"))

        // The barcode lives a minute (real time: the countdown runs on Rx's clock).
        until(75_000) { ShadowDialog.getLatestDialog()?.window?.decorView?.withText("條碼已過期") != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPaymentRequestIsApprovedOnTheMap() {
        member()
        val screen = map()
        val invoice = app.backend.createInvoice("ABC-1234", "好市多", "wash_car", 320)
        // The invoice reaches the app through the broker, and the answer sheet appears under this
        // tag.
        until { screen.sheet("answerGasPaymentDialogFragment") != null }
        val sheet = screen.sheet("answerGasPaymentDialogFragment")!!
        assertEquals("是否同意好市多", sheet.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("$320", sheet.findViewById<TextView>(R.id.text_discount).text.toString())

        // Captured before the tap, so any error thrown while paying or opening the order is
        // collected.
        val errors = AppGraph.uncaughtErrors()
        sheet.findViewById<View>(R.id.button_pay).performClick()
        until { ShadowDialog.getShownDialogs().any { it.window?.decorView?.withText("付款成功！別忘了下次也要用易付通付款喔～") != null } }

        assertEquals("accepted", app.backend.store.requests.single { it.id == invoice }.state)
        // The notice closes by itself and the order opens.
        val order = next<WebBrowserActivity>()
        // The request's orderId is known only after it is accepted, which is why it is read here
        // and not earlier.
        assertEquals(app.backend.orderUrl(app.backend.store.requests.single { it.id == invoice }.orderId!!), order.intent.getStringExtra("key_url"))
        // Gives late errors up to a second to arrive before asserting that there are none.
        until(1000) { errors.isNotEmpty() }
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aRejectedPaymentRequestClosesAndTheNextOneShows() {
        member()
        val screen = map()
        val invoice = app.backend.createInvoice("ABC-1234", "好市多", "wash_car", 993)
        until { screen.sheet("answerGasPaymentDialogFragment") != null }
        screen.sheet("answerGasPaymentDialogFragment")!!.findViewById<View>(R.id.image_disagree).performClick()
        tapInDialog("知道了")
        assertEquals("rejected", app.backend.store.requests.single { it.id == invoice }.state)
        // The first sheet must close first; otherwise the check for the second invoice could match
        // the old sheet.
        until { screen.sheet("answerGasPaymentDialogFragment") == null }

        app.backend.createInvoice("ABC-1234", "全聯福利中心", "wash_car", 120)
        // With no sheet, the safe call yields null and toString() gives "null", so the condition
        // stays false until the new title shows.
        until { screen.sheet("answerGasPaymentDialogFragment")?.findViewById<TextView>(R.id.text_title)?.text.toString() == "是否同意全聯福利中心" }
        assertEquals("$120", screen.sheet("answerGasPaymentDialogFragment")!!.findViewById<TextView>(R.id.text_discount).text.toString())
    }

    @Test
    fun receiptSettingsOpenFromTheirLinkAndSave() {
        member()
        link("autopass://receipt_settings")
        val screen = next<ReceiptSettingsActivity>()

        screen.findViewById<View>(R.id.radio_mobile_barcode).performClick()
        screen.findViewById<EditText>(R.id.input_code).setText("/ABC1234")
        screen.findViewById<View>(R.id.button_save).performClick()
        // The screen finishing marks the save as done, so the backend already holds the barcode.
        until { screen.isFinishing }

        assertEquals("/ABC1234", app.backend.store.users.values.single().receipt["barcode"])
    }

    @Test
    fun aSelfServiceRefuellingRunsFromItsPumpToItsReceipt() {
        member()
        // Placed after member(), which had cleared the position, so the member is near pump
        // 2001-1.
        app.locate("25.0420,121.5430")
        val map = link("autopass://self_service_refueling?parking_cell_id=2001-1")
        // The two sheets appear in this order, and each Next tap leads to the one after it.
        for (tag in listOf("prepareSelfServiceRefuelingBottomSheetDialog", "checkParkingCellBottomSheetDialog")) {
            until { map.sheet(tag) != null }
            map.sheet(tag)!!.findViewById<View>(R.id.button_next).performClick()
        }
        until { map.sheet("preAuthSelfServiceRefuelingBottomSheetDialog") != null }
        map.sheet("preAuthSelfServiceRefuelingBottomSheetDialog")!!.findViewById<View>(R.id.pay_button).performClick()
        val screen = next<SelfServiceFuelingActivity>()
        val refuelling = app.backend.store.selfServices.single()
        app.backend.advanceSelfServiceRefueling(refuelling.id)
        until { screen.showing("加油機已解鎖") }
        // Guards against a field rendered from a missing value showing the word "null".
        assertFalse(AppRunner.describe(screen), screen.showing("null"))
        app.backend.advanceSelfServiceRefueling(refuelling.id, "gas_92")
        until { screen.showing("已選擇 92 無鉛汽油") }
        // The pump reports 25 litres of 92 at $29.6 a litre.
        app.backend.advanceSelfServiceRefueling(refuelling.id, "gas_92", 25.0)
        // 25 litres × $29.6 = $740, shown as "25.00" and "$740".
        until { screen.showing("25.00") && screen.showing("$740") }
        assertTrue(AppRunner.describe(screen), screen.showing("25.00") && screen.showing("$740"))
        // The last advance ends the refuelling, after which the app opens the receipt, allowed up
        // to 30 s.
        app.backend.advanceSelfServiceRefueling(refuelling.id)

        val receipt = next<WebBrowserActivity>(30_000)
        assertEquals(app.backend.orderUrl(refuelling.orderId!!), receipt.intent.getStringExtra("key_url"))
    }

    /** The pre-authorization sheet comes back after a rotation, and a state told twice at once adds it once. */
    @Test
    fun thePreAuthorizationSheetOutlivesARotationAndARepeatedState() {
        member()
        app.locate("25.0420,121.5430")
        // Keeps the launch handle rather than the activity, so the test can recreate, pause and
        // resume it; get() returns the current instance.
        val map = AppRunner.launch(AppRunner.intent(uri = "autopass://self_service_refueling?parking_cell_id=2001-1")) { it is MapActivity }
        val tag = "preAuthSelfServiceRefuelingBottomSheetDialog"
        for (step in listOf("prepareSelfServiceRefuelingBottomSheetDialog", "checkParkingCellBottomSheetDialog")) {
            until { map.get().sheet(step) != null }
            map.get().sheet(step)!!.findViewById<View>(R.id.button_next).performClick()
        }
        until { map.get().sheet(tag) != null }
        val station = map.get().sheet(tag)!!.findViewById<TextView>(R.id.footer_text).text.toString()

        // Recreating stands in for a rotation; the sheet must come back with the same station text
        // and exactly once.
        map.recreate()
        val fragments = (map.get() as AppCompatActivity).supportFragmentManager
        until { map.get().sheet(tag) != null }
        assertEquals(station, map.get().sheet(tag)!!.findViewById<TextView>(R.id.footer_text).text.toString())
        assertEquals(1, fragments.fragments.count { it.tag == tag })

        (fragments.findFragmentByTag(tag) as DialogFragment).dismissNow()
        val request = AppGraph.get<AutopassService>().fetchSelfServiceRefuelingRequest(app.backend.store.selfServices.single().id).blockingGet()
        val listener = AppGraph.get<SelfServiceRefuelingStateMachine>().requestListener!!
        // The same state is delivered twice before the looper runs, and still only one sheet may
        // be added.
        repeat(2) { listener(RefuelingStateMachine.RefuelingState.CHECK_PRE_AUTHORIZE, request) }
        ShadowLooper.idleMainLooper()
        assertEquals(1, fragments.fragments.count { it.tag == tag })
    }

    /** With GPS off the pump waits; switched on in the settings, the same pump goes on. */
    @Test
    fun aPumpScannedWithGpsOffGoesOnOnceGpsIsOn() {
        member()
        app.locate("25.0420,121.5430")
        val gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        // GPS is off before the link opens, so the pump flow stops at a dialog instead of the
        // first sheet.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val map = AppRunner.launch(AppRunner.intent(uri = "autopass://self_service_refueling?parking_cell_id=2001-1")) { it is MapActivity }
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Pausing and resuming stands for the member returning from the settings with GPS on.
        map.pause().resume()
        until { map.get().sheet("prepareSelfServiceRefuelingBottomSheetDialog") != null }
        // The self-service was created for the cell from the link, 2001-1.
        assertEquals("2001-1", app.backend.store.selfServices.single().cellId)
    }

    @Test
    fun aPumpBeyond500MetresIsRefused() {
        member()
        // About 2.4 km from 25.0420,121.5430, the point the other refuelling tests use, which is
        // well past 500 m.
        app.locate("25.0330,121.5650")
        link("autopass://self_service_refueling?parking_cell_id=2001-1")

        tapInDialog("不在加油站附近")
        tapInDialog("取消")
        // A refused pump creates no self-service request and starts no screen.
        assertTrue(app.backend.store.selfServices.isEmpty())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}
