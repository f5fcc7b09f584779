/*
 * Shows the user's saved license plates as selectable tags for the city passed in at launch, and
 * lets them continue with one plate, add a plate or open customer service. onCreate reads the
 * city, starts the presenter, wires throttled click handlers and finally calls onViewReady.
 * onResume rebuilds the tag list from presenter.loadPlates() and re-selects the last tapped tag.
 * openCarPlateSettings and openLorriNiaBills are the CarPlateView2 callbacks that navigate away;
 * the bills screen gets the stored city together with the chosen plate code.
 */
package com.cylemex.autopass.page.car_plate_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.cylemex.autopass.R
import app.base.BaseActivity
import com.cylemex.autopass.base.BaseMvpView
import com.cylemex.autopass.base.dialog.showDialog
import com.cylemex.autopass.data.model.LicensePlate
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillsListActivity
import com.cylemex.autopass.view.TagLayout
import com.cylemex.core.util.ViewUtil
import kotlinx.android.synthetic.main.activity_choose_car_plate.*
import java.util.concurrent.TimeUnit

class ChooseCarPlateActivity : BaseActivity(), CarPlateView2 {

    override fun getBasePresenter(): BaseMvpView = presenter

    val presenter = CarPlatePresenter(this)

    /**
     * Position of the last tapped tag, where -1 means none. It is kept here because onResume
     * rebuilds the tag list and then re-applies this position.
     */
    private var selectedIndex = -1

    /**
     * Set only in onCreate from the "city" extra and read in openLorriNiaBills; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var city: String

    companion object {
        /**
         * Stores the city under the "city" key, the same key onCreate reads back, so launching
         * through this method supplies what onCreate needs.
         */
        fun open(context: Context, city: String) {
            val intent = Intent(context, ChooseCarPlateActivity::class.java)
            val bundle = Bundle()
            bundle.putString("city", city)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_car_plate)

        // The !! throws a NullPointerException if the activity is started without extras, and
        // getString returns null for a missing key.
        city = intent.extras!!.getString("city")
        presenter.start()

        toolbar.setNavigationOnClickListener {
            presenter.onBackClicked()
            finish()
        }

        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap does not submit twice. With no tag selected, selectedItem throws
        // NoTagSelectedException and a hint dialog is shown instead.
        RxView.clicks(buttonComplete).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
            try {
                val licenseCode = tagLayout.selectedItem.name
                presenter.onCompleteClicked(licenseCode)
            } catch (e: TagLayout.NoTagSelectedException) {
                showDialog(this, getString(R.string.choose_car_plate_need_choose_plate_hint))
            }
        }
        ViewUtil.animateText(textAddPlate)
        RxView.clicks(textAddPlate).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
            presenter.onAddPlateClicked()
        }

        RxView.clicks(buttonAddPlate).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
            presenter.onAddPlateClicked()
        }

        ViewUtil.animateImage(imageService)
        RxView.clicks(imageService).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
            openCustomerService()
        }

        // Records the tapped position so that onResume can restore it after rebuilding the list.
        tagLayout.setOnItemClickListener { _, position ->
            selectedIndex = position
        }

        presenter.onViewReady()
    }

    override fun onResume() {
        super.onResume()
        updatePlateList()
        // The stored index is checked against the new item count: an index of 2 with only 2 plates
        // left is skipped and nothing is selected.
        if (selectedIndex != -1 && selectedIndex < tagLayout.itemCount) {
            tagLayout.setSelected(selectedIndex)
        }
    }

    /**
     * Each plate becomes a TagItem that keeps its id and shows the plate number with a localized
     * vehicle-type name. The button layout then depends on how many plates there are.
     */
    private fun updatePlateList() {
        val plates = presenter.loadPlates()
        val items = plates.map {
            val vehicleTypeName = when (it.vehicleType) {
                LicensePlate.VehicleType.Car -> getString(R.string.common_car)
                LicensePlate.VehicleType.Moto -> getString(R.string.common_moto)
                LicensePlate.VehicleType.Trailer -> getString(R.string.common_trailer)
            }
            TagLayout.TagItem(it.id, getString(R.string.view_plate_item, it.plateNumber, vehicleTypeName))
        }
        tagLayout.setItems(items)

        // 0 plates shows only the empty layout and the add button. 1 or 2 show the complete button
        // and the add-plate link. 3 or more hide that link and show the service image.
        when (plates.size) {
            0 -> {
                buttonComplete.setText(getString(R.string.choose_car_plate_complete_button_without_car_plates))
                imageService.visibility = View.GONE
                textAddPlate.visibility = View.GONE
                buttonComplete.visibility = View.GONE
                buttonAddPlate.visibility = View.VISIBLE
                layoutEmpty.visibility = View.VISIBLE
            }
            in 1..2 -> {
                buttonComplete.setText(getString(R.string.choose_car_plate_complete_button))
                textAddPlate.visibility = View.VISIBLE
                buttonComplete.visibility = View.VISIBLE
                imageService.visibility = View.GONE
                buttonAddPlate.visibility = View.GONE
                layoutEmpty.visibility = View.GONE
            }
            else -> {
                buttonComplete.setText(getString(R.string.choose_car_plate_complete_button))
                textAddPlate.visibility = View.GONE
                buttonComplete.visibility = View.VISIBLE
                imageService.visibility = View.VISIBLE
                buttonAddPlate.visibility = View.GONE
                layoutEmpty.visibility = View.GONE
            }
        }
    }

    /**
     * The presenter is told about the back press before super closes the screen, the same order
     * the toolbar arrow uses.
     */
    override fun onBackPressed() {
        presenter.onBackClicked()
        super.onBackPressed()
    }

    override fun openCarPlateSettings() {
        CarPlateSettingsActivity.open(this, firstTime = true)
    }

    override fun openLorriNiaBills(carPlate: String) {
        LorriNiaBillsListActivity.open(getContext(), city, carPlate)
    }
}
