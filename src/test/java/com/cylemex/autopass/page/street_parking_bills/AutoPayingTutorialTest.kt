/*
 * Opens the auto-pay tutorial on a 360x640 dp phone screen and checks three things: the three page
 * titles appear in order, the last page fits inside the list's height, and the action button
 * finishes the screen.
 */
package com.cylemex.autopass.page.street_parking_bills

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.R
import com.cylemex.autopass.page.auto_paying_tutorial.AutoPayingTutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AutoPayingTutorialTest {
    @get:Rule
    val app = AppStart(graph = true)


    /** A phone's 360x640 dp screen: the list doesn't scroll, so all three pages must fit on it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun showsTheThreePagesInOrderAndTheButtonCloses() {
        // AppRunner.launch starts the screen directly, without going through the splash.
        val activity = AppRunner.launch(AppRunner.intent(AutoPayingTutorialActivity::class.java.name)).get()
        val pages = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("停車自動付款", "路邊停車自動繳", "付款通知"), (0 until pages.childCount).map { pages.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        // The failure message lists each page's height and the list's height. If the list
        // overflows, it shows by how much, because the third page's bottom must lie within a list
        // that cannot scroll.
        assertTrue((0 until pages.childCount).map { pages.getChildAt(it).height }.toString() + " in " + pages.height, pages.getChildAt(2).bottom <= pages.height)

        activity.findViewById<TextView>(R.id.action_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
