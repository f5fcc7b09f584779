/*
 * Lists the car plates registered for one city, acting as the ParkingRegisterView that the
 * injected ParkingRegisterPresenter drives. onCreate reads the required city extra, sets up a
 * one-column list and asks the presenter to load the plates, which come back through
 * showRegisterList. Tapping a plate hands its number to deleteRegister. The presenter then answers
 * with showDeleteSuccess, which opens the street parking bills list for that city and plate, or
 * with showAllDeleted, which goes to CarPlateSettingsActivity. A RESULT_OK result from a launched
 * screen reloads the list.
 */
package com.cylemex.autopass.page.car_plate_settings.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.core.ContextUtils
import app.parking.bill.GridSpacingItemDecoration
import app.payment.list.PaymentItemAdapter
import app.permission.activityViewBinding
import app.plate.binding.ParkingRegisterPresenter
import app.plate.binding.ParkingRegisterView
import app.plate.binding.PlateSelectionListener
import app.carplate.CarPlateDisplayItem
import com.cylemex.autopass.databinding.ActivityChooseCarPlateBinding
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillsListActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * 詳單車牌列表。
 */
class ChooseCarPlateActivity : BaseActivity(), ParkingRegisterView {

    /**
     * The presenter is resolved lazily on first use and receives this activity as its view through
     * parametersOf.
     */
    override val viewState: ParkingRegisterPresenter by inject { parametersOf(this) }
    private val binding by activityViewBinding(ActivityChooseCarPlateBinding::inflate)

    private lateinit var city: String

    /**
     * The adapter is created with the activity. The listener only reaches viewState when a plate
     * is tapped, which happens after onCreate.
     */
    private val plateAdapter = PaymentItemAdapter(createPlateListener())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)

        // The "city" extra is mandatory. Launching without it, other than through start, throws a
        // NullPointerException here. The lateinit city is read later by showDeleteSuccess.
        city = intent.getStringExtra("city")!!
        // This runs on every creation, including recreation, because savedInstanceState is not
        // checked.
        viewState.trackDeleteCancel()

        binding.toolbar.setNavigationOnClickListener { onNavigationBack() }

        binding.recyclerView.run {
            adapter = plateAdapter
            // A span count of 1 gives a plain vertical list, while still letting
            // GridSpacingItemDecoration add 10 dp, converted to pixels, of spacing.
            layoutManager = GridLayoutManager(getViewContext(), 1, RecyclerView.VERTICAL, false)
            addItemDecoration(
                GridSpacingItemDecoration(
                    1,
                    ContextUtils.dpToPx(this@ChooseCarPlateActivity, 10),
                    true,
                ),
            )
        }

        // This is the initial load. The same call is repeated in onActivityResult.
        viewState.loadRegisters()
    }

    override fun showDeleteSuccess(carPlate: String) {
        LorriNiaBillsListActivity.launchWithCity(getViewContext(), city, carPlate)
    }

    override fun showAllDeleted() {
        CarPlateSettingsActivity.start(this, true, false)
    }

    override fun showRegisterList(viewModels: List<CarPlateDisplayItem>) {
        plateAdapter.submitList(viewModels)
    }

    /**
     * 點擊 Toolbar 導航
     */
    private fun onNavigationBack() {
        // The back tap is logged before the activity finishes.
        viewState.trackDeleteAll()
        finish()
    }

    /**
     * 車牌列表點擊
     */

    private fun createPlateListener(): PlateSelectionListener = object : PlateSelectionListener {

        /**
         * 車牌選擇
         */
        override fun onPlateSelected(licensePlate: LicensePlate) {
            viewState.deleteRegister(licensePlate.plateNumber)
        }

        /**
         * 解除全部車牌 Dialog 確認
         */
        override fun onDismiss() {
            // onDismiss is the confirmation of removing all plates and is forwarded as
            // confirmDeleteAll.
            viewState.confirmDeleteAll()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode is checked, so any request returning RESULT_OK reloads the list, and
        // every other result is ignored.
        when (resultCode) {
            RESULT_OK -> {
                viewState.loadRegisters()
            }
        }
    }

    companion object {
        /**
         * 開啟詳單車牌列表
         *
         * @param context 啟動頁面的 context
         * @param city 目前選擇的城市
         */
        fun start(context: Context, city: String) {
            // The extra is stored under "city", the same key onCreate reads with a non-null
            // assertion.
            context.startActivity(
                Intent(context, ChooseCarPlateActivity::class.java).putExtras(
                    Bundle().apply { putString("city", city) },
                ),
            )
        }
    }
}
