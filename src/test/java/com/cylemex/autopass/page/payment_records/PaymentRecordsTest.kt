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

/**
 * Jobs 52 and 53: a member pays the plate's two Taipei street-parking bills ($100, which earns a coin);
 * the order is in the payment records and the coin in the coins history.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentRecordsTest {
    @get:Rule
    val app = AppStart()

    /** [older] earlier street-parking orders come before the bills' order (a page is 20). */
    private fun paidBills(older: Int = 0) {
        AppGraph.signIn(app.backend)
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

    @Test
    fun theCoinEarnedIsInTheCoinsHistory() {
        paidBills()
        val coins = open(GalviLorActivity::class.java)
        val screen = coins.showing("臺北市路邊停車 消費回饋")
        assertTrue(screen, screen.contains("臺北市路邊停車 消費回饋"))
        assertTrue(screen, coins.findViewById<TextView>(R.id.subtitle_text).text.toString() == "1")
    }
}
