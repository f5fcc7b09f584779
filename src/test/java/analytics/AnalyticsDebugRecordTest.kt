/*
 * Checks that a tracker call reaches listeners registered with AnalyticsDebugCenter and that
 * AnalyticsDebuggerDialog shows the recorded event. The listener collects every AnalyticsDebugData
 * it receives. tearDown unregisters the listener and stops Koin, so no state carries into later
 * tests.
 */
package analytics

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bottomsheet.AnalyticsDebuggerDialog
import com.cylemex.autopass.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AnalyticsDebugRecordTest {
    private val received = mutableListOf<AnalyticsDebugData>()
    private val listener = object : AnalyticsDebugListener {
        override fun onAnalyticsDebugData(analyticsDebugData: AnalyticsDebugData) {
            received.add(analyticsDebugData)
        }
    }

    @After
    fun tearDown() {
        AnalyticsDebugCenter.unregister(listener)
        stopKoin()
    }

    @Test
    fun aPaymentDialogPageViewReachesTheRecordWithItsProperties() {
        AnalyticsDebugCenter.register(listener)

        // One call produces two records, in this order: the Chinese event name carrying the second
        // argument, then the English event name carrying the first.
        PaymentDialogTracker().trackPaymentDialogPageView("gas_station", "加油")

        assertEquals(
            listOf(
                AnalyticsDebugData("授權同意視窗_pageview", mapOf("交易類型" to "加油")),
                AnalyticsDebugData("approve_payment_dialog__pageview", mapOf("transaction_type" to "gas_station")),
            ),
            received,
        )

        // The record's dialog lists the event under its name with the properties as JSON.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = screen.get()
        val first = received.first()
        val dialog = AnalyticsDebuggerDialog.newInstance(activity.supportFragmentManager, first.name, first.params)
        // Runs the posted fragment transaction so the dialog's view exists before the test reads
        // it.
        ShadowLooper.idleMainLooper()
        val log = dialog.requireView().findViewById<TextView>(R.id.log).text.toString()
        assertTrue(log, log.startsWith("授權同意視窗_pageview") && log.contains("\"交易類型\":\"加油\""))

        // A rotation restores the open sheet, which is built again without arguments.
        screen.recreate()
        // After recreation the fragment manager must hold exactly one fragment, the restored
        // dialog; single() fails on none or on several.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.get().supportFragmentManager.fragments.single() is AnalyticsDebuggerDialog)
    }
}
