/*
 * Lets the user enter a licence plate, pick an energy source and a vehicle type, and submit them
 * through AddPlatePresenter, with this activity acting as its AddPlateView. Checking a radio
 * option updates the presenter's energy source and rebuilds the vehicle-type dropdown from the
 * presenter's groups. The throttled next button calls submit, and addPlate then shows a confirm
 * dialog whose callback hands the values back to the presenter. setTermsState, reached directly or
 * through onConfirmed, sets RESULT_OK and finishes, first opening the parking-policy or
 * payment-method screen depending on the two intent extras that start sets.
 */
package com.cylemex.autopass.page.car_plate_settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.plate.add.AddPlatePresenter
import app.plate.add.AddPlateView
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityCarPlateSettingsBinding
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.VehicleType
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.taipei_parking_policy.ParkingPolicyActivity
import app.config.AppConfig
import app.bottomsheet.CarPlateDialogFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.attach as bindToLifecycle
import app.permission.activityViewBinding
import java.util.concurrent.TimeUnit

class CarPlateSettingsActivity : BaseActivity(), AddPlateView, CarPlateBindingNotice.Listener {

    /**
     * Koin resolves the presenter lazily on first access and passes this activity as its
     * parameter.
     */
    private val presenter: AddPlatePresenter by inject { parametersOf(this) }

    override val viewState: AddPlatePresenter
        get() = presenter

    /**
     * Read again on every access, so it returns whatever is typed in the plate field at that
     * moment.
     */
    override val carPlate: String
        get() = binding.platePredicate.getText().toString()

    private val binding by activityViewBinding(ActivityCarPlateSettingsBinding::inflate)

    /**
     * Lazy, so the notice is built on first use in onCreate rather than when the activity is
     * constructed.
     */
    private val helper by lazy { CarPlateBindingNotice.create(this, appSession, this) }

    /**
     * Collects the vehicle types of every group whose key matches the checked option: second gives
     * fuel, first gives electric, third gives fuel_electric. Matching groups are joined in list
     * order. Example: groups fuel[A,B], electric[C], fuel[D] with the second option checked give
     * [A,B,D]. With no option checked the result is empty.
     */
    private fun filterVehicleTypes(groups: List<EnergySourceGroup>): List<VehicleType> {
        val vehicleTypes: List<VehicleType>

        // when(true) takes the first checked branch in source order, so the second option is
        // tested before the first.
        when (true) {
            binding.optionSecond.isChecked -> {
                vehicleTypes = groups.filter {
                    it.energySourceKey == "fuel"
                }.map {
                    it.vehicleTypes
                }.flatten()
            }

            binding.optionFirst.isChecked -> {
                vehicleTypes = groups.filter {
                    it.energySourceKey == "electric"
                }.map {
                    it.vehicleTypes
                }.flatten()
            }

            binding.optionThird.isChecked -> {
                vehicleTypes = groups.filter {
                    it.energySourceKey == "fuel_electric"
                }.map {
                    it.vehicleTypes
                }.flatten()
            }

            else -> vehicleTypes = emptyList()
        }
        return vehicleTypes
    }

    fun openParkingPolicy() {
        ParkingPolicyActivity.start(this)
    }

    companion object {

        /**
         * The result returns to the caller's onActivityResult with request code 1;
         * shouldCheckTaipeiTerms and isJustCreateLicensePlate read the two extras back.
         */
        fun start(
            activity: Activity,
            justCreateLicensePlate: Boolean,
            checkTaipeiTerms: Boolean
        ) {
            activity.startActivityForResult(
                Intent(activity, CarPlateSettingsActivity::class.java).apply {
                    putExtra(
                        "check_taipei_public_term_of_service",
                        checkTaipeiTerms
                    )
                    putExtra("is_just_create_license_plate", justCreateLicensePlate)
                },
                1
            )
        }
    }

    override fun windowTitle() {
        firebaseAnalytics.logEvent("add_car_plate", Bundle())
    }

    /**
     * Called as CarPlateBindingNotice.Listener; it reruns the exit routing with the presenter's
     * current terms and feature flags.
     */
    override fun onConfirmed() {
        setTermsState(presenter.isTermsAgreed, presenter.isFeatureEnabled())
    }

    /**
     * RESULT_OK is set before branching, so the caller sees success whichever screen opens next.
     * Example: checkTaipeiTerms true with agreed false opens the parking policy. Otherwise, a
     * plate that was not just created, with the feature disabled, opens the payment-method screen.
     * Every path finishes this activity.
     */
    override fun setTermsState(agreed: Boolean, featureEnabled: Boolean) {
        setResult(Activity.RESULT_OK)
        if (shouldCheckTaipeiTerms() && !agreed) {
            openParkingPolicy()
            finish()
        } else {
            if (!isJustCreateLicensePlate() && !featureEnabled) {
                PaymentMethodActivity.start(this)
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.openTermsPage()
        setupConstraintInsets(binding.layoutToolbar.root)
        binding.layoutToolbar.buttonBack.setOnClickListener { finish() }

        // throttleFirst drops any tap within one second of an accepted tap, so a double tap
        // submits once. The subscription is handed to the attach helper along with this activity.
        clicks(binding.buttonNext)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presenter.submit() }
            .bindToLifecycle(this)

        // Each change updates the energy source and then rebuilds the dropdown through
        // filterVehicleTypes, which reads the buttons' checked state rather than checkId.
        binding.optionGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.option_first -> presenter.updateEnergySource(LicensePlate.EnergySource.ELECTRIC)
                R.id.option_second -> presenter.updateEnergySource(LicensePlate.EnergySource.FUEL)
                R.id.option_third -> presenter.updateEnergySource(LicensePlate.EnergySource.HYBRID)
            }

            val filterVehicleTypes = filterVehicleTypes(presenter.getEnergySourceGroups())

            binding.dropdownMenu.setOptions(filterVehicleTypes, ::clearEditTextFocus) {
                // The micro_electric_bike type switches the plate field to uppercase input; every
                // other type uses plate input.
                if (it.key == "micro_electric_bike") {
                    binding.platePredicate.enableUppercaseInput()
                } else {
                    binding.platePredicate.enablePlateInput()
                }
                presenter.updateVehicleType(it)
            }
            // Only the fuel and hybrid options pass the filtered list to the presenter; the
            // electric option does not.
            if (checkId == R.id.option_second || checkId == R.id.option_third) {
                presenter.filterVehicleType(filterVehicleTypes)
            }
        }

        // Set after the listener is attached, so that if this changes the checked state, the
        // listener fills the dropdown for fuel.
        binding.optionSecond.isChecked = true

        // Matches the routing in setTermsState: the plain save label when no payment-method step
        // will follow, otherwise the label for saving and then setting a payment method.
        binding.buttonNext.text = if (isJustCreateLicensePlate() || presenter.isFeatureEnabled()) getString(R.string.save) else getString(R.string.save_and_set_payment_method)

        helper.bindSpecialHint(binding.textHint2)

        // Uses the same one-second throttle; the tap is tracked before the help page opens.
        clicks(binding.imageCarTypeHelp)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                appSession.carPlateEvents().trackAddPlateInfoClick()
                openWebPage(AppConfig.carTypeHelpingUrl)
            }
            .bindToLifecycle(this)
    }

    /**
     * Empties the dropdown and restores its hint, so a type chosen under an earlier energy source
     * no longer shows.
     */
    override fun clearVehicleType() {
        binding.dropdownMenu.setText("")
        binding.dropdownMenu.setHint("\u9078\u64c7\u8eca\u7a2e")
    }

    /**
     * Nothing is submitted until the confirm dialog's callback runs, and it passes the same three
     * values on unchanged.
     */
    override fun addPlate(
        carPlate: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ) {
        CarPlateDialogFactory.createConfirmDialog(
            this,
            appSession,
            carPlate,
            vehicleType,
            energySource
        ) {
            presenter.confirmSubmitCarPlate(carPlate, vehicleType, energySource)
        }
    }

    /**
     * This error is shown on the vehicle-type dropdown, not on the plate field.
     */
    override fun showPlateError(errorMessage: String) {
        binding.dropdownMenu.setError(errorMessage)
    }

    override fun showInputError(errorMessage: String) {
        binding.platePredicate.setError(errorMessage)
    }

    override fun onPlateValidated() {
        // Passing null clears any error that showInputError set on the plate field.
        binding.platePredicate.setError(null)
    }

    override fun showRentalCarMessage() {
        helper.showBoundPlateDialog()
    }

    /**
     * Passed to the dropdown as a callback. Besides clearing focus, it also hides the keyboard.
     */
    private fun clearEditTextFocus() {
        hideSoftKeyboard()
        binding.platePredicate.clearPlateFocus()
    }

    /**
     * Both extras default to false when the intent has no extras or lacks the key.
     */
    private fun shouldCheckTaipeiTerms() =
        intent.extras?.getBoolean("check_taipei_public_term_of_service", false) ?: false

    private fun isJustCreateLicensePlate() =
        intent.extras?.getBoolean("is_just_create_license_plate", false) ?: false
}
