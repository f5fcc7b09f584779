/*
 * Lists up to three license plates and lets the user add or delete them, with this activity as the
 * passive view that CarPlateListPresenter drives. Every resume asks the presenter to reload. The
 * presenter answers through the show and hide callbacks here, which toggle three fixed plate
 * slots, the empty state, and either the create button or the service image. Deleting goes through
 * a confirm dialog whose buttons call back into the presenter, and onDeleteRequested fires before
 * the dialog opens.
 */
package com.cylemex.autopass.page.car_plate_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.RxView
import com.cylemex.autopass.AppIds.Id
import com.cylemex.autopass.R
import app.base.BaseActivity
import com.cylemex.autopass.base.BaseMvpView
import com.cylemex.autopass.data.model.LicensePlate
import com.cylemex.autopass.view.CarPlateView
import actiondialog.InfoDialog as ConfirmDialog
import com.cylemex.core.util.ViewUtil
import java.util.concurrent.TimeUnit

class CarPlateListActivity : BaseActivity(), CarPlateListView {

    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * onCreate; getPresenter and getCarPlatePresenter return this same instance.
     */
    private val presenter = CarPlateListPresenter(this)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CarPlateListActivity::class.java))
        }
    }

    override fun getPresenter(): BaseMvpView = getCarPlatePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_plate_list)

        setupToolbar(findViewById(Id.toolbar))
        findViewById<Toolbar>(Id.toolbar).setNavigationOnClickListener {
            finish()
        }

        // All three slots route their delete callback to the same dialog, passing the plate that
        // slot shows.
        findViewById<CarPlateView>(Id.carPlateFirst).setOnDeleteCallBack { showDeleteDialog(it) }
        findViewById<CarPlateView>(Id.carPlateSecond).setOnDeleteCallBack { showDeleteDialog(it) }
        findViewById<CarPlateView>(Id.carPlateThird).setOnDeleteCallBack { showDeleteDialog(it) }

        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // quick double tap opens CarPlateSettingsActivity only once.
        RxView.clicks(findViewById<AppCompatButton>(Id.buttonCreatePlateNumber))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    CarPlateSettingsActivity.start(this, true)
                }

        ViewUtil.setup(findViewById<ImageView>(Id.imageService))

        RxView.clicks(findViewById<ImageView>(Id.imageService))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    openService()
                }

    }

    override fun showEmptyState() {
        findViewById<AppCompatButton>(Id.buttonAddPlate).visibility = View.VISIBLE
        findViewById<LinearLayout>(Id.layoutEmpty).visibility = View.VISIBLE
        findViewById<AppCompatButton>(Id.buttonCreatePlateNumber).visibility = View.GONE

        // The add-plate click handler is attached here rather than in onCreate, so the button is
        // wired only when the empty state is shown.
        RxView.clicks(findViewById<AppCompatButton>(Id.buttonAddPlate))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    CarPlateSettingsActivity.start(this, true)
                }
    }

    /**
     * Reverses showEmptyState and brings back the create button that it hid.
     */
    override fun hideEmptyState() {
        findViewById<AppCompatButton>(Id.buttonAddPlate).visibility = View.GONE
        findViewById<LinearLayout>(Id.layoutEmpty).visibility = View.GONE
        findViewById<AppCompatButton>(Id.buttonCreatePlateNumber).visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from
        // CarPlateSettingsActivity.
        presenter.loadLicensePlates()
    }

    /**
     * onDeleteRequested runs before the dialog appears. Pressing a button then calls either
     * deleteLicensePlate with the plate's id or onDeleteCanceled.
     */
    private fun showDeleteDialog(licensePlate: LicensePlate) {
        presenter.onDeleteRequested()
        ConfirmDialog(activityContext()) {
            title(getString(R.string.car_plate_list_delete_dialog_title, licensePlate.number))
            positiveButton(getString(R.string.car_plate_list_delete_dialog_positive_button))
            onPositiveClick {
                presenter.deleteLicensePlate(licensePlate.id)
            }
            negativeButton(getString(R.string.car_plate_list_delete_dialog_negative_button))
            onNegativeClick {
                presenter.onDeleteCanceled()
            }
        }.show()
    }

    fun getCarPlatePresenter() = presenter

    /**
     * Resets every slot to GONE. Each showXPlate method then makes its own slot visible and binds
     * its plate.
     */
    override fun hideCarPlates() {
        findViewById<CarPlateView>(Id.carPlateFirst).visibility = View.GONE
        findViewById<CarPlateView>(Id.carPlateSecond).visibility = View.GONE
        findViewById<CarPlateView>(Id.carPlateThird).visibility = View.GONE
    }

    override fun showFirstPlate(licensePlate: LicensePlate) {
        findViewById<CarPlateView>(Id.carPlateFirst).visibility = View.VISIBLE
        findViewById<CarPlateView>(Id.carPlateFirst).setLicencePlate(licensePlate)
    }

    override fun showSecondPlate(licensePlate: LicensePlate) {
        findViewById<CarPlateView>(Id.carPlateSecond).visibility = View.VISIBLE
        findViewById<CarPlateView>(Id.carPlateSecond).setLicencePlate(licensePlate)
    }

    override fun showThirdPlate(licensePlate: LicensePlate) {
        findViewById<CarPlateView>(Id.carPlateThird).visibility = View.VISIBLE
        findViewById<CarPlateView>(Id.carPlateThird).setLicencePlate(licensePlate)
    }

    /**
     * This method and showServiceImage are opposites: each shows either the create button or the
     * service image and hides the other.
     */
    override fun showCreatePlateButton() {
        findViewById<AppCompatButton>(Id.buttonCreatePlateNumber).visibility = View.VISIBLE
        findViewById<ImageView>(Id.imageService).visibility = View.GONE
    }

    override fun showServiceImage() {
        findViewById<AppCompatButton>(Id.buttonCreatePlateNumber).visibility = View.GONE
        findViewById<ImageView>(Id.imageService).visibility = View.VISIBLE
    }

}
