package com.cylemex.autopass.page.payment_records

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api2.AutopassService
import app.facade.LorriNiaRepository
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.page.coin.GalviLorActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A member pays the plate's two Taipei street-parking bills ($100, which earns a coin);
 * the order is in the payment records and the coin in the coins history.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentRecordsTest {
    @get:Rule
    val app = AppStart()

    /** [older] earlier street-parking orders come before the bills' order (a page is 20). */
    private fun paidBills(older: Int = 0) {
        AppGraph.signIn(app.backend)
        AppGraph.get<AutopassService>().let { it.setBootstrap(it.fetchBootstrap().blockingGet()) }
        val user = app.backend.store.users.values.single()
        repeat(older) { app.backend.store.addOrder(user, "舊單 #${it + 1}號", "on_street_parking", 10, "ABC-1234", System.currentTimeMillis() - 600_000) }
        AppGraph.get<AutopassService>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        AppGraph.bindCard(app.backend)
        AppGraph.get<LorriNiaRepository>().payLorriNiaBill("taipei_city", "ABC-1234", listOf("TPE0001", "TPE0002"), LorriNiaBillType.Scan).blockingGet()
        // The screens are opened a moment later: the backend keeps times to the second, and a first page asked
        // for within the order's second would read as a page after it.
        Thread.sleep(1000)
    }

    private fun <T : Activity> open(cls: Class<T>): Activity =
        app.launch(Intent(RuntimeEnvironment.getApplication(), cls)) { cls.isInstance(it) }

    /** Runs the screen until its description holds all of [texts] (10 s at most); returns it. */
    private fun Activity.showing(vararg texts: String): String {
        AppGraph.runScreens { AppRunner.describe(this).let { screen -> texts.all { screen.contains(it) } } }
        return AppRunner.describe(this)
    }

    @Test
    fun aPaidStreetParkingOrderIsInThePaymentRecordsAndOlderOnesPageIn() {
        paidBills(older = 20)
        val records = open(PaymentRecordsActivity::class.java)
        records.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val screen = records.showing("臺北市路邊停車", "$100")
        assertTrue(screen, screen.contains("臺北市路邊停車") && screen.contains("$100"))

        val list = (records.findViewById<ViewPager>(R.id.view_pager).adapter as FragmentPagerAdapter).getItem(2).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        AppGraph.until { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 21 }
        assertTrue(records.showing("舊單 #1號"), records.showing("舊單 #1號").contains("舊單 #1號"))
    }

    /** A barcode payment and a car-wash invoice are each under their transaction type's tab, dated for display. */
    @Test
    fun barcodeAndInvoiceOrdersAreUnderTheirTypesTabs() {
        paidBills()
        val user = app.backend.store.users.values.single()
        app.backend.store.addOrder(user, "全聯福利中心", "barcode_payment", 250, "", System.currentTimeMillis())
        val wash = app.backend.store.addOrder(user, "好市多洗車", "wash_car", 320, "ABC-1234", System.currentTimeMillis())
        Thread.sleep(1000)
        val records = open(PaymentRecordsActivity::class.java)
        val pager = records.findViewById<ViewPager>(R.id.view_pager)
        fun tab(title: String) { pager.currentItem = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == title } }

        tab("條碼支付")
        assertTrue(records.showing("全聯福利中心", "$250").contains("全聯福利中心"))
        tab("洗車")
        val date = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(Date(wash.createdAt))
        val screen = records.showing("好市多洗車", "$320", date)
        assertTrue(screen, screen.contains("好市多洗車") && screen.contains(date))
    }

    @Test
    fun theCoinEarnedIsInTheCoinsHistory() {
        paidBills()
        val coins = open(GalviLorActivity::class.java)
        val screen = coins.showing("臺北市路邊停車 消費回饋")
        assertTrue(screen, screen.contains("臺北市路邊停車 消費回饋"))
        assertTrue(screen, coins.findViewById<TextView>(R.id.subtitle_text).text.toString() == "1")
    }
}
