package com.cylemex.autopass.page.street_parking_bills

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.api2.AutopassService
import app.bottomsheet.StateDialog
import app.facade.LorriNiaFacade
import app.facade.MochipayFacade
import app.payment.AuthUseCase
import app.payment.LicensePlateManager
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.page.auto_paying_settings.AutoPayingSettingsActivity
import com.cylemex.autopass.page.auto_paying_tutorial.AutoPayingTutorialActivity
import com.cylemex.autopass.page.car_plate_settings.list.ChooseCarPlateActivity
import com.cylemex.autopass.page.scan_barcode.ScanBarcodeActivity
import com.cylemex.autopass.page.street_parking_bills.city.LorriNiaBillsCityActivity
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillsListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Street-parking bills against the stand-in backend, which holds bills for the plates
 * ABC-1234 and XYZ-5678 in Taipei and the Taoyuan ticket T12345678.
 */
@RunWith(RobolectricTestRunner::class)
class StreetParkingBillsTest {
    @get:Rule
    val app = AppStart()

    @After
    fun tearDown() {
        System.clearProperty("app.scanCode")
    }

    /** A signed-in member with a bound card and the plate ABC-1234, the bootstrap loaded as the splash does. */
    private fun member() {
        AppGraph.signIn(app.backend)
        AppGraph.get<AutopassService>().let { it.setBootstrap(it.fetchBootstrap().blockingGet()) }
        AppGraph.bindCard(app.backend)
        AppGraph.get<AutopassService>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        AppGraph.get<LicensePlateManager>().fetchLicensePlates().blockingAwait()
        AppGraph.get<MochipayFacade>().fetchMe().blockingGet()
    }

    private fun until(condition: () -> Boolean) = AppGraph.runScreens(condition = condition)

    /** The screen the last one started. */
    private inline fun <reified T : Activity> next(): T {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        until { shadow.peekNextStartedActivity() != null }
        return app.launch(shadow.nextStartedActivity) { it is T } as T
    }

    private fun Activity.dialog(tag: String): View? =
        ((this as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view

    private fun RecyclerView.row(position: Int): View {
        until { childCount > position }
        return getChildAt(position)
    }

    /**
     * What a device does for the scanner that Robolectric does not: the display hands the camera
     * preview its surface (Robolectric renders no TextureView), and the beep's sound can be played.
     */
    private fun ScanBarcodeActivity.showPreview() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val preview = findViewById<ViewGroup>(R.id.barcode_view).getChildAt(0) as TextureView
        val surface = SurfaceTexture(false)
        preview.setSurfaceTexture(surface)
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, preview.width, preview.height)
    }

    private fun billsOf(plate: String) = AppGraph.get<LorriNiaFacade>().getLorriNiaBills("taipei_city", plate).blockingGet()

    /** City, plate, the plate's unpaid bills, both paid at once, then the order. */
    @Test
    fun aPlatesUnpaidBillsArePaidTogetherAndTheOrderOpens() {
        member()
        val cities = app.launch(Intent(RuntimeEnvironment.getApplication(), LorriNiaBillsCityActivity::class.java)
            .putExtra("direction", "payment_list")) { it is LorriNiaBillsCityActivity }
        val taipei = cities.findViewById<RecyclerView>(R.id.recycler_view).row(0)
        assertEquals("臺北市", taipei.findViewById<TextView>(R.id.label).text.toString())
        taipei.performClick()

        next<ChooseCarPlateActivity>().findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        val list = next<LorriNiaBillsListActivity>()
        until { list.findViewById<View>(R.id.cl_bill_info).visibility == View.VISIBLE }
        val screen = AppRunner.describe(list)
        assertTrue(screen, listOf("TPE0001", "$40", "TPE0002", "$60").all { screen.contains("\"$it\"") })
        assertTrue(list.findViewById<TextView>(R.id.tv_total_selected).text.contains("$100"))
        // The selected bills are still unpaid, and their dates read as the app shows dates.
        assertFalse(screen, screen.contains("已繳費"))
        assertTrue(screen, Regex("\"\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d\"").containsMatchIn(screen))

        list.findViewById<View>(R.id.button_pay).performClick()
        until { list.dialog("ChoosePaymentMethodBottomSheetDialog") != null }
        list.dialog("ChoosePaymentMethodBottomSheetDialog")!!.findViewById<View>(R.id.pay_button).performClick()

        val order = next<LorriNiaOrderDetailActivity>()
        assertTrue(billsOf("ABC-1234").isEmpty())
        assertTrue(order.intent.getStringExtra("key_url")!!.startsWith("${app.backend.host}/web/orders/"))
    }

    /** A Taoyuan ticket number lists its plate's bill. */
    @Test
    fun aTaoyuanTicketNumberListsItsBill() {
        member()
        val list = app.launch(Intent(RuntimeEnvironment.getApplication(), LorriNiaBillsListActivity::class.java)
            .putExtra("tkt_no", "T12345678")) { it is LorriNiaBillsListActivity }
        until { list.findViewById<View>(R.id.cl_bill_info).visibility == View.VISIBLE }
        val screen = AppRunner.describe(list)
        assertTrue(screen, screen.contains("\"TYN0001\"") && screen.contains("ABC-1234") && screen.contains("\"$50\""))
    }

    /** A ticket whose bill is paid: nothing is found and the page is left, not marked paid. */
    @Test
    fun aTicketWithNoUnpaidBillLeaves() {
        member()
        AppGraph.get<LorriNiaFacade>().getCreateOrderPair("taoyuan_city", "ABC-1234", listOf("TYN0001")).blockingGet()
        val list = app.launch(Intent(RuntimeEnvironment.getApplication(), LorriNiaBillsListActivity::class.java)
            .putExtra("tkt_no", "T12345678")) { it is LorriNiaBillsListActivity }
        until { list.isFinishing }

        assertTrue(list.isFinishing)
        assertFalse(AppRunner.describe(list).contains("繳費完成！"))
    }

    /** A ticket number the backend does not know: its refusal is shown and the page is left, not marked paid. */
    @Test
    fun aWrongTicketNumberShowsTheRefusalAndLeaves() {
        member()
        val list = app.launch(Intent(RuntimeEnvironment.getApplication(), LorriNiaBillsListActivity::class.java)
            .putExtra("tkt_no", "T99999999")) { it is LorriNiaBillsListActivity }
        until { list.isFinishing }

        assertTrue(list.isFinishing)
        fun View.texts(): List<String> = listOfNotNull((this as? TextView)?.text?.toString()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())
        val refusal = (list as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<StateDialog>().single()
        assertEquals(listOf("連線失敗（422）"), refusal.requireView().texts())
        assertFalse(AppRunner.describe(list).contains("繳費完成！"))
    }

    /** A plate with no bills shows the nothing-to-pay state instead of the pay bar. */
    @Test
    fun aPlateWithNoBillsShowsTheEmptyState() {
        member()
        val list = app.launch(Intent(RuntimeEnvironment.getApplication(), LorriNiaBillsListActivity::class.java)
            .putExtra("city", "taipei_city").putExtra("car_plate", "NEW-0001")) { it is LorriNiaBillsListActivity }
        until { list.findViewById<View>(R.id.layout_info).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.findViewById<View>(R.id.cl_bill_info).visibility)
        assertTrue(AppRunner.describe(list).contains("\"目前沒有待繳的停車費\""))
    }

    /** A city picked for scanning, the camera shown a bill's code, and the bill offered for payment. */
    @Test
    fun aScannedBillCodeFindsItsBill() {
        member()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        System.setProperty("app.scanCode", "TPE0003")
        val cities = app.launch(Intent(RuntimeEnvironment.getApplication(), LorriNiaBillsCityActivity::class.java)
            .putExtra("direction", "payment_barcode")) { it is LorriNiaBillsCityActivity }
        cities.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()

        val scanner = next<ScanBarcodeActivity>()
        scanner.showPreview()
        until { scanner.dialog("ScanPaymentMethodBottomSheetDialog") != null }
        val bill = scanner.dialog("ScanPaymentMethodBottomSheetDialog")!!
        assertEquals("TPE0003", bill.findViewById<TextView>(R.id.bill_number_tv).text.toString())
        assertEquals("XYZ-5678", bill.findViewById<TextView>(R.id.car_plate_tv).text.toString())
    }

    /** The binding-failure link opens the settings, whose first visit opens the tutorial; auto-pay is turned on, then off. */
    @Test
    fun autoPayIsTurnedOnThenOff() {
        member()
        AppGraph.get<AuthUseCase>().register("member@mail.example").blockingGet()
        val settings = app.launch(AppRunner.intent(uri = "autopass://street_parking_autopay_binding_failure")) { it is AutoPayingSettingsActivity }
        assertTrue(shadowOf(settings).nextStartedActivity.component!!.className == AutoPayingTutorialActivity::class.java.name)
        val switch = settings.findViewById<SwitchCompat>(R.id.toggle_switch)
        fun autoPay() = AppGraph.get<AutopassService>().fetchMe().blockingGet().enableLorriNiaAutoPaying

        switch.isPressed = true
        switch.performClick()
        until { autoPay() }
        assertTrue(autoPay())

        until { switch.isChecked }
        switch.performClick()
        until { !autoPay() }
        assertFalse(autoPay())
    }
}
