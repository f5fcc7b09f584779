/*
 * Exercises the plate screens as a user would. plateList signs in, loads the bootstrap into
 * AutopassService and opens CarPlateListActivity. Every tap goes through tap, so Rx work posted to
 * the main thread runs before the next step. A screen that one activity starts is built by hand
 * from the recorded intent by startedFrom, and backOnList hands its RESULT_OK back to the list by
 * hand. Each check compares what the screens show with what fetchLicensePlates returns from the
 * backend.
 */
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
import org.robolectric.shadows.ShadowLooper

/** The plate list (as the sidebar opens it), adding, retyping and deleting a plate, choosing one for bills. */
@RunWith(RobolectricTestRunner::class)
class PlateScreensTest {
    @get:Rule
    val app = AppStart()

    /**
     * A getter, so each use looks the service up in the graph the rule set up for the current
     * test.
     */
    private val service get() = AppGraph.get<AutopassService>()

    private fun plateList(): CarPlateListActivity {
        AppGraph.signIn(app.backend)
        service.setBootstrap(service.fetchBootstrap().blockingGet())
        return app.launch(AppRunner.intent(CarPlateListActivity::class.java.name)) { it is CarPlateListActivity } as CarPlateListActivity
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
     * turns that into a failure.
     */
    private fun Activity.row(position: Int): View =
        findViewById<RecyclerView>(R.id.recycler_view).let { it.findViewHolderForAdapterPosition(position)!!.itemView }

    /** Starts the screen [from] started for a result, as the system would. */
    private fun <T : Activity> startedFrom(from: Activity, type: Class<T>): T {
        // Takes the recorded start off the queue, so a second call sees the next one.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        // setup() runs create, start, post-create, resume and visible, leaving the screen ready
        // for taps.
        return Robolectric.buildActivity(type, started.intent).setup().get()
    }

    /** Taps [view]; the screens take taps through Rx, which hands them to the main thread. */
    private fun tap(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun tapPositive() = tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_positive_button))

    /** Picks the [index]th vehicle type the dropdown offers (fuel: car, moto). */
    private fun pickType(dropdown: View, index: Int) {
        tap(dropdown)
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(index)
    }

    /** The list's last row opens the add screen; a fuel car [plate] is confirmed there and the list reloads. */
    private fun CarPlateListActivity.addPlate(plate: String): CarPlateSettingsActivity {
        // The last adapter position is the add row, so with no plates yet it is position 0.
        tap(row(findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount - 1))
        val add = startedFrom(this, CarPlateSettingsActivity::class.java)
        pickType(add.findViewById(R.id.dropdown_menu), 0)
        add.findViewById<EditText>(R.id.plate_input_view).setText(plate)
        tap(add.findViewById<View>(R.id.button_next))
        // Next may show a confirmation dialog; when none is showing, as after a refused plate,
        // nothing is tapped.
        if (ShadowDialog.getLatestDialog()?.isShowing == true) tapPositive()
        return add
    }

    private fun backOnList(list: CarPlateListActivity, from: Activity) {
        // Waits for the add or edit screen to finish, then hands its result to the list, using the
        // intent that screen was started with.
        AppGraph.until { from.isFinishing }
        shadowOf(list).receiveResult(from.intent, Activity.RESULT_OK, null)
        // More than one row means a plate row exists besides the add row.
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
        // No hyphen: the screen's validator refuses it, so the error is set on the input and the
        // backend gets no plate.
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
        tap(list.row(0))
        val menu = ShadowDialog.getLatestDialog()
        val actions = menu.findViewById<RecyclerView>(R.id.recycler_actions)
        // Position 1 of the menu is the change-type action.
        tap(actions.findViewHolderForAdapterPosition(1)!!.itemView)
        val modify = startedFrom(list, ModifyVehicleTypeActivity::class.java)
        val types = modify.findViewById<View>(R.id.input_car_type)
        // A moto, then electric: electric lists the car alone, so the moto is dropped, to be
        // chosen again under fuel.
        pickType(types, 1)
        // radio_one switches to electric, which clears the moto chosen above, as the empty
        // info_text shows.
        tap(modify.findViewById(R.id.radio_one))
        assertEquals("", types.findViewById<TextView>(R.id.info_text).text.toString())
        tap(types)
        val electric = ShadowListPopupWindow.getLatestListPopupWindow()
        assertEquals(1, electric.listView!!.adapter.count)
        electric.dismiss()
        // radio_two brings back fuel, where index 1 is the moto again.
        tap(modify.findViewById(R.id.radio_two))
        pickType(types, 1)
        tap(modify.findViewById<View>(R.id.button_next))
        // Confirms the change in the dialog that Next opens.
        tapPositive()
        AppGraph.until { modify.isFinishing }
        // single() also fails if the retype left a second plate on the backend.
        assertEquals("moto", service.fetchLicensePlates().blockingGet().single().vehicleType().value)

        // Delete is the last of the plate's actions, above the dialog's cancel row.
        tap(list.row(0))
        val deleteRow = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_actions)
        tap(deleteRow.findViewHolderForAdapterPosition(deleteRow.adapter!!.itemCount - 2)!!.itemView)
        tapPositive()
        // getLicensePlates reads what the service holds, so the wait ends once the delete has gone
        // through; fetchLicensePlates then asks the backend itself.
        AppGraph.until { service.getLicensePlates().isEmpty() }
        assertTrue(service.fetchLicensePlates().blockingGet().isEmpty())
    }

    @Test
    fun aPlateChosenForBillsOpensItsBills() {
        val list = plateList()
        backOnList(list, list.addPlate("ABC-1234"))

        // Opened with "taipei_city" as its city extra, after the plate was added above.
        val choose = app.launch(AppRunner.intent(ChooseCarPlateActivity::class.java.name).putExtra("city", "taipei_city")) {
            it is ChooseCarPlateActivity
        }
        tap(choose.row(0))

        // Choosing a plate starts the bills screen directly, not for a result, with the plate
        // number in the "car_plate" extra.
        val bills = shadowOf(choose).nextStartedActivity
        assertEquals(LorriNiaBillsListActivity::class.java.name, bills.component!!.className)
        assertEquals("ABC-1234", bills.getStringExtra("car_plate"))
    }
}
