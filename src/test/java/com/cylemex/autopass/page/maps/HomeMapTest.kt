package com.cylemex.autopass.page.maps

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api2.AutopassService
import app.facade.AutoPayingFacade
import app.facade.ParkingFacade
import app.bottomsheet.SpaceReportDialog
import app.payment.AuthUseCase
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.page.maps.parking.ParkingBottomSheet
import com.cylemex.autopass.page.payment_service_setup.PaymentServiceSetupActivity
import com.cylemex.autopass.page.street_parking_bills.city.LorriNiaBillsCityActivity
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import repository.AppRepository
import stubs.maps.LocalMapService
import java.util.concurrent.TimeUnit

/** The home map a signed-in member lands on, its sidebar, POI cards and current parking sheet. */
@RunWith(RobolectricTestRunner::class)
class HomeMapTest {
    @get:Rule
    val app = AppStart()

    private val map get() = LocalMapService.maps.last()

    private lateinit var screen: ActivityController<out Activity>

    /** The member opens the app at [position] ("lat,lng"; null: no known location). */
    private fun open(position: String? = TAIPEI_MAIN, before: () -> Unit = {}): MapActivity {
        app.locate(position)
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("member@mail.example").blockingGet()
        before()
        screen = AppRunner.launch(AppRunner.intent(), until = { it is MapActivity })
        if (position != null) AppGraph.until { map.markers.isNotEmpty() }
        return screen.get() as MapActivity
    }

    /** Runs the main looper for [millis] of its clock while background work (network) goes on. */
    private fun idle(millis: Long = 2000) = repeat((millis / 100).toInt()) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    private fun markers() = map.markers.map { it.position.latitude to it.position.longitude }.toSet()

    private fun tap(lat: Double, lng: Double) {
        map.tap(map.markers.first { it.position == LatLng(lat, lng) })
        idle()
    }

    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun MapActivity.shown(id: Int) = AppRunner.describe(this).let { tree ->
        texts(findViewById(id)) + Regex("\\(compose\\) \"(.*)\"").findAll(tree).map { it.groupValues[1] }
    }

    @Test
    fun theMapMarksThePlacesAroundThePositionAndAfterAPan() {
        open()
        // Around 台北車站 (zoom 16): the stand-in's lot there.
        assertEquals(setOf(25.0478 to 121.5170), markers())

        map.drag(LatLng(25.0418, 121.5432))
        AppGraph.until { markers().size == 2 }
        // The station the pan reached is added to the lot already marked.
        assertEquals(setOf(25.0478 to 121.5170, 25.0418 to 121.5432), markers())
    }

    @Test
    fun theSidebarListsTheBoardsAndABoardRunsItsAction() {
        val screen = open()
        val drawer = screen.findViewById<DrawerLayout>(R.id.drawer_layout)
        fun openSidebar() {
            screen.findViewById<View>(R.id.button_sidebar).performClick()
            // The drawer slides open frame by frame (Robolectric draws no frames: drive its scroll).
            repeat(40) { drawer.computeScroll(); ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        }
        openSidebar()

        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val list = screen.findViewById<RecyclerView>(R.id.sidebar_list)
        assertTrue(texts(list).containsAll(listOf("消費紀錄", "付款車牌", "付款方式", "發票設定")))
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        list.findViewWithText("路邊停車費查詢").performClick()
        AppGraph.until { shadowOf(screen).peekNextStartedActivity() != null }

        // The board's action: the street-parking bill search.
        assertEquals(LorriNiaBillsCityActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The item closed the sidebar; its button opens it again.
        AppGraph.until { !drawer.isDrawerOpen(GravityCompat.START) }
        openSidebar()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun aParkingLotsCardShowsItsNamePriceAndOpeningTime() {
        val screen = open()
        tap(25.0478, 121.5170)

        val card = screen.shown(R.id.bottom_parking_lot)
        assertTrue(card.toString(), card.containsAll(listOf("台北車站地下停車場", "$50/小時", "24 小時營業", "臺北市中正區北平西路3號")))
    }

    /** The lot card's street-view button opens the panorama at the backend's street-view point. */
    @Test
    fun aLotsCardOpensItsStreetView() {
        val screen = open()
        tap(25.0478, 121.5170)
        screen.findViewById<View>(R.id.bottom_parking_lot).findViewById<View>(R.id.btn_street_view_small).performClick()
        idle()

        val street = AppRunner.launch(shadowOf(screen).nextStartedActivity).get()
        AppGraph.runScreens { LocalMapService.panoramas.lastOrNull()?.position != null }
        assertEquals("台北車站地下停車場", street.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(LatLng(25.0478, 121.5170), LocalMapService.panoramas.last().position)
    }

    /** A member with no plate who taps the lot card's payment setup gets the setup wizard, once. */
    @Test
    fun aLotsCardOpensThePaymentSetupOnce() {
        val screen = open()
        tap(25.0478, 121.5170)
        screen.findViewById<View>(R.id.bottom_parking_lot).findViewWithText("設定停車付款").performClick()
        idle()

        assertEquals(PaymentServiceSetupActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    /** A first space report a moment after the card opened goes on to the report dialog. */
    @Test
    fun aFirstSpaceReportIsLetThrough() {
        val screen = open()
        tap(25.0478, 121.5170)
        screen.findViewById<View>(R.id.btn_report_parking_lot_status).performClick()
        idle()

        assertTrue(screen.supportFragmentManager.fragments.any { it is SpaceReportDialog })
    }

    @Test
    fun aGasStationsCardShowsItsPrices() {
        val screen = open("25.0418,121.5432")
        tap(25.0418, 121.5432)

        val card = texts(screen.findViewById(R.id.bottom_gas_station))
        assertTrue(card.toString(), card.containsAll(listOf("中油 忠孝東路站", "92 $29.6\n95 $31.1\n98 $33.1\n柴油 $27.6")))
        // A member with no default fuel is asked for it, in the words of what the options do.
        val prompt = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(prompt.toString(), prompt.containsAll(listOf("設定常用油品", "92 無鉛汽油", "95 無鉛汽油", "98 無鉛汽油", "超級柴油")))
    }

    @Test
    fun aChainStoresCardShowsTheStore() {
        val screen = open("25.0350,121.5655")
        val chip = screen.findViewById<ViewGroup>(R.id.item_list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it) == listOf("充電站") }
        }
        chip.performClick()
        AppGraph.until { (25.0350 to 121.5660) in markers() }
        tap(25.0350, 121.5660)

        val card = texts(screen.findViewById(R.id.bottom_chain_store))
        assertTrue(card.toString(), card.containsAll(listOf("信義充電站", "臺北市信義區松高路19號")))
    }

    /** A filter chip whose collection holds the lot already shown keeps its marker. */
    @Test
    fun aChipWhosePlacesAreShownKeepsThem() {
        val screen = open("25.0300,121.5355")
        AppGraph.until { (25.0300 to 121.5355) in markers() }
        screen.findViewById<ViewGroup>(R.id.item_list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it) == listOf("停車支援點") }
        }.performClick()
        idle()

        assertEquals(setOf(25.0300 to 121.5355), markers())
    }

    @Test
    fun withoutAKnownLocationTheMapSaysSo() {
        open(position = null)
        idle()

        assertEquals("無法取得位置資訊", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    /** Clicks the view showing [text] in the dialog on top. */
    private fun dialogClick(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        AppGraph.until { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::find) != null }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    /**
     * A member who turned street-parking auto-pay on is told at the next start which bills to pay by
     * hand, once; the reminder queued after it (location not allowed yet) comes when it is closed.
     */
    @Test
    fun afterTurningOnAutoPayTheStartShowsTheBillReminderOnce() {
        open(position = null) {
            AppGraph.get<AutoPayingFacade>().setAutoPayingEnabled(true)
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        AppGraph.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        idle()
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertEquals(1, shown.size)
        assertTrue(texts(shown.single().window!!.decorView).any { "無法自動扣繳" in it })

        shown.single().dismiss()
        idle()
        assertFalse(AppGraph.get<AppRepository>().shouldShowPendingOnLorriNiaBillReminder())
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("請開啟網路"))
    }

    @Test
    fun theParkingSheetShowsTheRecordAndLeavingRemovesIt() {
        val map = open()
        AppGraph.get<AutopassService>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        app.backend.enterParkingLot("ABC-1234", "1001")
        // The member comes back to the map after parking.
        screen.pause().resume()
        val sheet = map.findViewById<ParkingBottomSheet>(R.id.bottom_parking)
        AppGraph.until { "ABC-1234" in texts(sheet) }

        assertTrue(sheet.isSheetOpen())
        val page = map.findViewById<ViewPager>(R.id.parking_view_pager).getChildAt(0)
        assertTrue(texts(page).containsAll(listOf("ABC-1234", "台北車站地下停車場")))
        // No card: no autopay badge.
        assertFalse(texts(page).contains("已開通自動付款"))

        // Help: no parking record here, the car has left.
        page.findViewById<View>(R.id.title_text).performClick()
        dialogClick("沒有停車紀錄")
        dialogClick("聯繫客服")
        AppGraph.until { !sheet.isSheetOpen() }

        assertEquals("已移除停車紀錄", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(emptyList<Any>(), AppGraph.get<ParkingFacade>().getParkingInfos().blockingGet())
        assertFalse(sheet.isSheetOpen())
    }

    private companion object {
        const val TAIPEI_MAIN = "25.0478,121.5170"
    }
}
