/*
 * Drives the app under Robolectric from the launcher or a deep link to the map, then follows each
 * activity the map or a later screen starts into a controller of its own, checking the screens
 * reached from the map. The shared `opened` list gathers every controller, and tearDown closes
 * them in reverse. `setUp` fixes the device position before each test. Tests that need a signed-in
 * member call `signIn` before `open`. Every wait goes through `waitFor`, which asserts nothing
 * itself, so each test checks its own result afterwards.
 */
package com.cylemex.autopass.page.maps

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api2.AutopassService
import app.payment.AuthUseCase
import app.prefs.AppPreferences
import app.ui.poiintroduction.PoiIntroductionBottomSheet
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.feature.bank.CreditCardBenefitActivity
import com.cylemex.autopass.page.dashboard.DashboardActivity
import com.cylemex.autopass.page.fetch_address.FetchAddressActivity
import com.cylemex.autopass.page.manage_credit_card.ManagerCreditCardActivity
import com.cylemex.autopass.page.maps.special.SpecialMapActivity
import com.cylemex.autopass.page.release_note.ReleaseNoteActivity
import com.google.android.gms.maps.model.LatLng
import app.facade.LorriNiaRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.maps.LocalMapService
import java.util.Locale

/**
 * The screens that open from the map: street view (18), the card-benefit finder (23), the POI introduction (24),
 * a new parking lot's report (25, from the layer button), the release note (27) and the spending dashboard (28).
 */
@RunWith(RobolectricTestRunner::class)
class MapScreensTest {
    /**
     * Each test reaches the backend and the device position through this rule.
     */
    @get:Rule
    val app = AppStart()

    /**
     * Every controller that `open` and `next` build is added here in start order, so tearDown can
     * close them newest first.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() = app.locate("25.0418,121.5432")

    /**
     * Reversed so that each screen is destroyed before the one that started it.
     */
    @After
    fun tearDown() {
        // The screens opened are closed, so their presenters do not work on into the next test.
        opened.asReversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * Tests that go past the splash to the map call this before `open`; the photo report test
     * skips it because it starts from a plain activity.
     */
    private fun signIn() {
        AppGraph.signIn(app.backend)
        AppGraph.get<AuthUseCase>().register("driver@example.com").blockingGet()
    }

    /** Opens the app from the launcher, or from the link [uri], on the map, and follows it to a screen of [type]. */
    private fun <T : Activity> open(type: Class<T>, uri: String? = null): T {
        val intent = if (uri == null) AppRunner.intent() else AppRunner.intent(uri = uri)
        // The controller is recorded even when the caller wants another screen, so the map is
        // still closed at teardown.
        val map = AppGraph.launchFromSplash(until = { it is MapActivity }, intent = intent).also { opened += it }.get()
        // Example: `open(ReleaseNoteActivity)` gets the map, which is not a ReleaseNoteActivity,
        // so `next` waits for the screen the map started and returns that.
        return if (type.isInstance(map)) type.cast(map) else next(map, type)
    }

    /** Opens the screen [from] started last. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Peeking leaves the intent queued for the following `nextStartedActivity`; without the
        // wait, a screen started by background work would be missed.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        // The launch is driven until its predicate sees an activity of `type`, and that controller
        // is kept for teardown.
        val controller = AppRunner.launch(shadowOf(from).nextStartedActivity, until = { type.isInstance(it) }).also { opened += it }
        return type.cast(controller.get())
    }

    /**
     * runScreens may return without the condition holding, so callers assert the condition again
     * afterwards.
     */
    private fun waitFor(condition: () -> Boolean) = AppGraph.runScreens(condition = condition)

    /** The view with [id] that is on screen (several sheets may hold one). */
    private fun Activity.shown(id: Int): View? {
        // Depth-first search that takes the first view with the id whose `isShown` is true, which
        // needs it and every ancestor to be visible; a hidden sheet's copy of the same id is
        // passed over.
        fun find(v: View): View? = v.takeIf { it.id == id && it.isShown }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The search starts at this activity's window decor, so views in dialog windows are not
        // searched.
        return find(window.decorView)
    }

    private fun Activity.showing(text: String): Boolean {
        // The wait can end without the text; describing the tree again gives the caller a real
        // answer to assert on.
        waitFor { AppRunner.describe(this).contains(text) }
        return AppRunner.describe(this).contains(text)
    }

    @Test
    fun theCardFinderFindsACardAndOpensItsBenefitMap() {
        signIn()
        val map = open(MapActivity::class.java, "autopass://open_map_benefit_card")
        // The card frame only appears once the deep link has opened it, so the click waits for a
        // shown copy.
        waitFor { map.shown(R.id.frame) != null }
        map.shown(R.id.frame)!!.performClick()

        val finder = next(map, CreditCardBenefitActivity::class.java)
        val search = finder.findViewById<EditText>(R.id.edit_search)
        search.setText("沒有這張卡")
        // The tree dump is the assert message, so a failure prints what the finder showed for the
        // unmatched search.
        assertTrue(AppRunner.describe(finder), finder.showing("找不到符合的信用卡，告訴我們你的卡片"))
        search.setText("台新")
        assertTrue(finder.showing("玫瑰卡"))
        val list = finder.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.text_view)?.text == "玫瑰卡" }.performClick()

        val benefitMap = next(finder, SpecialMapActivity::class.java)
        assertTrue(benefitMap.showing("台新玫瑰卡"))
    }

    @Test
    fun theIntroductionsFreeParkingTipLeadsToTheCards() {
        signIn()
        val map = open(MapActivity::class.java)
        map.findViewById<View>(R.id.button_poi_introduction).performClick()
        // The sheet needs its view before `requireView` below, which would throw otherwise.
        waitFor { map.supportFragmentManager.fragments.any { it is PoiIntroductionBottomSheet && it.view != null } }
        val sheet = map.supportFragmentManager.fragments.first { it is PoiIntroductionBottomSheet }
        sheet.requireView().findViewById<View>(R.id.first_image).performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_positive_button).performClick()
        next(map, ManagerCreditCardActivity::class.java)
    }

    @Test
    fun aNewLotsReportMailsItsAddressAndPosition() {
        signIn()
        val home = open(MapActivity::class.java)
        // The layer button's menu: 新增停車場.
        home.findViewById<View>(R.id.button_layer).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The menu's action text is checked before the click, so a reordered menu fails here and
        // not on a wrong screen.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_action1_button).also { assertEquals("新增停車場", it.text.toString()) }.performClick()
        val screen = next(home, FetchAddressActivity::class.java)
        val address = screen.findViewById<TextView>(R.id.text_address)
        // The address screen's map is the last one created, because it opened after the home map.
        val map = LocalMapService.maps.last()

        // Where the geocoder knows no address, the screen says so.
        map.drag(LatLng(25.0500, 121.5200))
        // Before the geocoder is given any address, a drag yields the no-address text.
        waitFor { address.text == "無法獲取地址" }
        assertEquals("無法獲取地址", address.text.toString())

        // The shadow geocoder answers each later lookup with this one address, so the next drag
        // resolves to it.
        geocoderOf(screen).let { shadowOf(it).setFromLocation(listOf(Address(Locale.TAIWAN).apply { setAddressLine(0, "臺北市中正區北平西路3號") })) }
        map.drag(LatLng(25.0478, 121.5170))
        waitFor { address.text == "臺北市中正區北平西路3號" }

        screen.findViewById<View>(R.id.button_complete).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_negative_button).performClick() // no photo
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        // The started intent carries the mail intent in EXTRA_INTENT, so the recipient and text
        // are read from the inner one.
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("service@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The position is written as Double.toString prints it: 121.5170 appears as 121.517, while
        // 25.0478 keeps every digit.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("臺北市中正區北平西路3號(25.0478,121.517)"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aNewLotsReportCarriesThePhotoTaken() {
        // Granted before the screen opens, so the photo path runs with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A plain activity serves as the starting screen, so this test needs neither sign-in nor
        // the map.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        FetchAddressActivity.launch(from)
        val screen = next(from, FetchAddressActivity::class.java)
        screen.findViewById<View>(R.id.button_complete).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_positive_button).performClick()

        // The camera app takes the picture into the file the screen hands it.
        waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(screen).nextStartedActivityForResult.intent
        val photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // A few bytes are written to the uri the screen handed out, so the file has content before
        // the result comes back.
        screen.contentResolver.openOutputStream(photo)!!.use { it.write(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())) }
        // RESULT_OK is delivered for the same intent, letting the screen go on to build the mail.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null)

        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The attachment must be the very uri given to the camera.
        assertEquals(photo, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertTrue(screen.isFinishing)
    }

    /** The screen's own geocoder (Robolectric's device geocoder, told what address it knows). */
    private fun geocoderOf(screen: FetchAddressActivity): Geocoder =
        (FetchAddressActivity::class.java.getDeclaredField("geocoder\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>).value as Geocoder

    @Test
    fun theReleaseNoteOfANewVersionShowsOnceOnTheMap() {
        signIn()
        AppGraph.get<AppPreferences>().lastReleaseNoteVersion = "10.24.0" // an earlier version's note was seen
        val note = open(ReleaseNoteActivity::class.java)

        assertEquals("新版本上線：語音找車位", note.findViewById<TextView>(R.id.title_text).text.toString())
        // Showing the note stores the current version, so a later start does not show it again.
        assertEquals("10.25.0", AppGraph.get<AppPreferences>().lastReleaseNoteVersion)
        note.findViewById<View>(R.id.action_button).performClick()
        assertTrue(note.isFinishing)
    }

    @Test
    fun aFirstLaunchRecordsTheVersionWithoutANote() {
        signIn()
        val map = open(MapActivity::class.java)
        // Waits until the map has stored a version, so its check is done before the test asserts
        // that nothing was started.
        waitFor { AppGraph.get<AppPreferences>().lastReleaseNoteVersion.isNotEmpty() }

        assertEquals("10.25.0", AppGraph.get<AppPreferences>().lastReleaseNoteVersion)
        // Null here means the map started no screen, so no note came up on a first launch.
        assertEquals(null, shadowOf(map).peekNextStartedActivity())
    }

    @Test
    fun theDashboardLinkShowsThisMonthsSpending() {
        signIn()
        // The plate, the card and the paid bills are all set up before the app opens, so the
        // dashboard finds them on its first load.
        AppGraph.get<AutopassService>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        AppGraph.bindCard(app.backend)
        AppGraph.get<LorriNiaRepository>().payLorriNiaBill("taipei_city", "ABC-1234", listOf("TPE0001", "TPE0002"), LorriNiaBillType.Scan).blockingGet()

        // The deep link makes the map start the dashboard, which `open` then follows.
        val dashboard = open(DashboardActivity::class.java, "autopass://consumption_summary")

        // The two bills paid (NT$40 and NT$60) this month, none last month.
        assertTrue(AppRunner.describe(dashboard), dashboard.showing("\$100"))
        // The month's spending appears under the street-parking category.
        assertTrue(dashboard.showing("路邊停車"))
        assertTrue(dashboard.showing("\$0"))
    }
}
