package com.cylemex.autopass.page.car_plate_settings

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api2.AutopassService
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.page.car_plate_settings.list.CarPlateListActivity
import com.cylemex.autopass.page.car_plate_settings.list.ChooseCarPlateActivity
import com.cylemex.autopass.page.modify_vehicle_type.ModifyVehicleTypeActivity
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow

/** Jobs 35-38: the plate list (as the sidebar opens it), adding, retyping and deleting a plate, choosing one for bills. */
@RunWith(RobolectricTestRunner::class)
class PlateScreensTest {
    @get:Rule
    val app = AppStart()

    private val service get() = AppGraph.get<AutopassService>()

    private fun plateList(): CarPlateListActivity {
        AppGraph.signIn(app.backend)
        service.setBootstrap(service.fetchBootstrap().blockingGet())
        return app.launch(AppRunner.intent(CarPlateListActivity::class.java.name)) { it is CarPlateListActivity } as CarPlateListActivity
    }

    private fun Activity.row(position: Int): View =
        findViewById<RecyclerView>(R.id.recycler_view).let { it.findViewHolderForAdapterPosition(position)!!.itemView }

    /** Starts the screen [from] started for a result, as the system would. */
    private fun <T : Activity> startedFrom(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        return Robolectric.buildActivity(type, started.intent).setup().get()
    }

    private fun tapPositive() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_positive_button).performClick()

    /** Picks the [index]th vehicle type the dropdown offers (fuel: car, moto). */
    private fun pickType(dropdown: View, index: Int) {
        dropdown.performClick()
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(index)
    }

    /** The list's last row opens the add screen; a fuel car [plate] is confirmed there and the list reloads. */
    private fun CarPlateListActivity.addPlate(plate: String): CarPlateSettingsActivity {
        row(findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount - 1).performClick()
        val add = startedFrom(this, CarPlateSettingsActivity::class.java)
        pickType(add.findViewById(R.id.dropdown_menu), 0)
        add.findViewById<EditText>(R.id.plate_input_view).setText(plate)
        add.findViewById<View>(R.id.button_next).performClick()
        if (ShadowDialog.getLatestDialog()?.isShowing == true) tapPositive()
        return add
    }

    private fun backOnList(list: CarPlateListActivity, from: Activity) {
        AppGraph.until { from.isFinishing }
        shadowOf(list).receiveResult(shadowOf(from).intent, Activity.RESULT_OK, null)
        AppGraph.until { list.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 1 }
    }

    @Test
    fun anAddedPlateIsListed() {
        val list = plateList()
        val add = list.addPlate("ABC-1234")
        backOnList(list, add)

        assertEquals(listOf("ABC-1234"), service.fetchLicensePlates().blockingGet().map { it.plateNumber })
        assertTrue(list.row(0).findViewById<TextView>(R.id.title_text).text.contains("ABC-1234"))
    }

    @Test
    fun aPlateTheValidatorRefusesIsNotSent() {
        val list = plateList()
        val add = list.addPlate("ABC1234")

        assertEquals(add.getString(R.string.message_invalid_license_plate_value), add.findViewById<EditText>(R.id.plate_input_view).error?.toString())
        assertFalse(add.isFinishing)
        assertTrue(service.fetchLicensePlates().blockingGet().isEmpty())
    }

    @Test
    fun aListedPlateChangesTypeAndIsDeleted() {
        val list = plateList()
        backOnList(list, list.addPlate("ABC-1234"))

        // The plate's menu: manage, change type, delete.
        list.row(0).performClick()
        val menu = ShadowDialog.getLatestDialog()
        val actions = menu.findViewById<RecyclerView>(R.id.recycler_actions)
        actions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val modify = startedFrom(list, ModifyVehicleTypeActivity::class.java)
        pickType(modify.findViewById(R.id.input_car_type), 1)
        modify.findViewById<View>(R.id.button_next).performClick()
        tapPositive()
        AppGraph.until { modify.isFinishing }
        assertEquals("moto", service.fetchLicensePlates().blockingGet().single().vehicleType().value)

        list.row(0).performClick()
        val deleteRow = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_actions)
        deleteRow.findViewHolderForAdapterPosition(deleteRow.adapter!!.itemCount - 1)!!.itemView.performClick()
        tapPositive()
        AppGraph.until { service.getLicensePlates().isEmpty() }
        assertTrue(service.fetchLicensePlates().blockingGet().isEmpty())
    }

    @Test
    fun aPlateChosenForBillsOpensItsBills() {
        val list = plateList()
        backOnList(list, list.addPlate("ABC-1234"))

        val choose = app.launch(AppRunner.intent(ChooseCarPlateActivity::class.java.name).putExtra("city", "taipei_city")) {
            it is ChooseCarPlateActivity
        }
        choose.row(0).performClick()

        val bills = shadowOf(choose).nextStartedActivity
        assertEquals(LorriNiaBillsListActivity::class.java.name, bills.component!!.className)
        assertTrue(bills.extras!!.keySet().any { bills.extras!!.get(it) == "ABC-1234" })
    }
}
