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
import tutorial.TutorialAdapter

@RunWith(RobolectricTestRunner::class)
class AutoPayingTutorialTest {
    @get:Rule
    val app = AppStart(graph = true)


    @Test
    fun showsTheThreePagesInOrderAndTheButtonCloses() {
        val activity = AppRunner.launch(AppRunner.intent(AutoPayingTutorialActivity::class.java.name)).get()
        val pages = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("停車自動付款", "路邊停車自動繳", "付款通知"), (pages.adapter as TutorialAdapter).currentList.map { it.title })
        assertEquals("停車自動付款", pages.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        activity.findViewById<TextView>(R.id.action_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
