package com.cylemex.autopass.page

import android.widget.TextView
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerMaintenanceActivityTest {
    @Test
    fun showsTheConfigTitleAsTitleAndItsContentBelow() {
        val intent = AppRunner.intent(ServerMaintenanceActivity::class.java.name)
            .putExtra(ServerMaintenanceActivity.Extras.CONFIG, MaintenanceModeConfig("系統維護中", "預計 02:00 恢復服務", true))
        val activity = AppRunner.launch(intent).get()

        assertEquals("系統維護中", activity.findViewById<TextView>(R.id.title_view).text.toString())
        assertEquals("預計 02:00 恢復服務", activity.findViewById<TextView>(R.id.subtitle_view).text.toString())
        assertTrue(AppRunner.describe(activity).contains("\"系統維護中\""))
    }
}
