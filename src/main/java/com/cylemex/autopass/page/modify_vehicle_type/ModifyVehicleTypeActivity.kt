/*
 * Lets the user change the energy source and vehicle type of one license plate, through a
 * presenter that holds the chosen type and does the change. start passes the plate as an extra.
 * onCreate reads the plate, gives it to the presenter, checks the radio that matches its energy
 * source and fills the type picker with the types for that radio. Switching radios lists the new
 * source's types again, and a chosen type missing from the new list is cleared. The next button
 * opens a confirm dialog, and confirming asks the presenter to apply the change; onModifySuccess
 * then returns RESULT_OK and closes the screen.
 */
package com.cylemex.autopass.page.modify_vehicle_type

import actiondialog.InfoDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.base.BaseActivity
import com.jakewharton.rxbinding2.view.RxView
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityModifyVehicleTypeBinding
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.VehicleType
import app.config.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.vehicle.ModifyVehiclePresenter
import app.vehicle.ModifyVehicleView
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import app.util.attach as autoDisposable
import validation.CarPlateValidator

class ModifyVehicleTypeActivity : BaseActivity(), ModifyVehicleView {

    companion object Launcher {

        fun start(
            activity: Activity,
            licensePlate: LicensePlate
        ) {
            // The extra key must match the one onCreate reads back and casts to LicensePlate.
            // Request code 1 comes back to the caller together with the RESULT_OK set in
            // onModifySuccess.
            val intent = Intent(activity, ModifyVehicleTypeActivity::class.java)
                        .apply {
                            putExtra("modify_license_plate", licensePlate)
                        }
                    activity.startActivityForResult(intent, 1)
        }
    }

    /**
     * Built on first access, which is setContentView in onCreate; the NONE mode assumes
     * main-thread use only.
     */
    private val binding: ActivityModifyVehicleTypeBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityModifyVehicleTypeBinding.inflate(layoutInflater) }
    /**
     * Koin resolves the presenter with this activity as its parameter. viewState returns this same
     * instance, so every call below shares the plate and chosen type stored in it.
     */
    private val presenter: ModifyVehiclePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ModifyVehiclePresenter> { parametersOf(this) } }

    override val viewState: ModifyVehiclePresenter
        get() = presenter

    private lateinit var licensePlate: LicensePlate
    
    // 根據能源類型過濾車種
    private fun filterVehicleTypes(vehicleTypesList: List<EnergySourceGroup>): List<VehicleType> {
        // Reads the radio state at call time. onCreate calls this after the radios are set from the
        // plate, and again whenever the radios are switched.
        val filteredTypes = when {
            // Checks run in the order fuel, electric, hybrid. If no radio is checked, for example
            // when the plate's energy source matched none of the three values in onCreate, the
            // picker gets an empty list.
            binding.radioTwo.isChecked -> { // 純油車
                vehicleTypesList.filter { it.energySourceKey == "fuel" }
                    .flatMap { it.vehicleTypes }
            }
            binding.radioOne.isChecked -> { // 純電車
                vehicleTypesList.filter { it.energySourceKey == "electric" }
                    .flatMap { it.vehicleTypes }
                    .filter { vehicleType -> 
                        // 車牌驗證通過時，排除"微型電動二輪車"選項
                        if (CarPlateValidator(licensePlate.plateNumber).validate()) {
                            vehicleType.key != "micro_electric_bike"
                        } else {
                            true
                        }
                    }
            }
            binding.radioThree.isChecked -> { // 油電混合車
                vehicleTypesList.filter { it.energySourceKey == "fuel_electric" }
                    .flatMap { it.vehicleTypes }
            }
            else -> emptyList()
        }
        
        return filteredTypes
    }

    private fun showConfirmModifyDialog() {
        // 根據RadioButton選擇獲取能源類型
        val energySource = when {
            // With no radio checked, the dialog text and the change both fall back to FUEL.
            binding.radioTwo.isChecked -> LicensePlate.EnergySource.FUEL
            binding.radioOne.isChecked -> LicensePlate.EnergySource.ELECTRIC
            binding.radioThree.isChecked -> LicensePlate.EnergySource.HYBRID
            else -> LicensePlate.EnergySource.FUEL // 預設值
        }

        val energySourceStr = when (energySource) {
            LicensePlate.EnergySource.FUEL -> "純油車"
            LicensePlate.EnergySource.ELECTRIC -> "純電車"
            LicensePlate.EnergySource.HYBRID -> "油電混合車"
        }
        
        // The type is read from the presenter, not from the text field. null means none was picked
        // or a radio switch cleared it, and then the error is shown instead of the dialog.
        val vehicleType = viewState.getVehicleType()
        if (vehicleType == null) {
            showVehicleTypeError()
            return
        }
        
        val vehicleTypeStr = when (vehicleType) {
            LicensePlate.VehicleType.Car -> getString(R.string.car)
            LicensePlate.VehicleType.Moto -> getString(R.string.moto)
            LicensePlate.VehicleType.Trailer -> getString(R.string.trailer)
            LicensePlate.VehicleType.HeavyMoto -> getString(R.string.heavy_moto)
            LicensePlate.VehicleType.MicroElectricBike -> getString(R.string.micro_electric_bike)
        }
        
        appSession.vehicleEvents().trackEditTypeDialogPageview()
        InfoDialog(this) {
            setTitle("確認修改車種")
            setMessage("為保障交易安全，請再次確認修改車種是否為「${energySourceStr}/${vehicleTypeStr}」？")
            setPositiveText("確認")
            // Only the positive button changes anything. Success comes back later through
            // onModifySuccess.
            setPositiveClick {
                appSession.vehicleEvents().trackEditTypeDialogClick("確認")
                appSession.vehicleEvents().trackEditTypeComplete(vehicleType.value, energySource.value)
                viewState.modifyVehicleType(vehicleType, energySource)
            }
            setNegativeText("取消")
            setNegativeClick {
                appSession.vehicleEvents().trackEditTypeDialogClick("取消")
            }
        }.show()
    }
    
    private fun showVehicleTypeError() {
        binding.inputCarType.setError("請選擇車種")
    }
    
    /**
     * Called by the presenter once the change succeeds.
     */
    override fun onModifySuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The cast throws if the extra is missing or of another type, so this screen must be
        // opened through start.
        licensePlate = intent.getSerializableExtra("modify_license_plate") as LicensePlate
        // This must come before any presenter call that needs the plate, including getVehicleType
        // in the dialog.
        viewState.setLicensePlate(licensePlate)

        binding.footerText.text = "修改 ${licensePlate.plateNumber} 車種"

        val constraintLayout: ConstraintLayout = binding.layoutToolbar.root
        setupConstraintInsets(constraintLayout)

        binding.layoutToolbar.buttonAction.visibility = View.GONE
        binding.layoutToolbar.buttonBack.setOnClickListener {
            finish()
        }

        // 根據車牌中的能源類型來選中對應的RadioButton
        val energySource = licensePlate.energySource
        // The plate's raw energySource is compared with each enum's value. The radio is set before
        // the group listener is attached below, so this first check does not clear the type.
        when (energySource) {
            LicensePlate.EnergySource.FUEL.value -> binding.radioTwo.isChecked = true
            LicensePlate.EnergySource.ELECTRIC.value -> binding.radioOne.isChecked = true
            LicensePlate.EnergySource.HYBRID.value -> binding.radioThree.isChecked = true
        }

        val vehicleType = licensePlate.vehicleType()
        val vehicleTypeStrRes = when (vehicleType) {
            LicensePlate.VehicleType.Car -> R.string.car
            LicensePlate.VehicleType.Moto -> R.string.moto
            LicensePlate.VehicleType.Trailer -> R.string.trailer
            LicensePlate.VehicleType.HeavyMoto -> R.string.heavy_moto
            LicensePlate.VehicleType.MicroElectricBike -> R.string.micro_electric_bike
        }
        val vehicleTypeStr = getString(vehicleTypeStrRes)

        // The field starts with the plate's current type, shown through the same string resources
        // the dialog uses.
        binding.inputCarType.setText(vehicleTypeStr)
        // 設置選項列表並監聽選擇結果
        val vehicleTypesList = viewState.getVehicleTypesList()
        // Both this setup and the radio listener pass the same callback, so every pick is stored
        // in the presenter.
        binding.inputCarType.setOptions(
            optionList = filterVehicleTypes(vehicleTypesList),
            onItemSelected = { selectedItems ->
                // 當使用者選擇時調用此回調
                viewState.setVehicleType(selectedItems)
            }
        )
        // A switched energy source lists its own vehicle types; a chosen type that it lacks is
        // cleared, to be chosen again.
        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            val optionList = filterVehicleTypes(vehicleTypesList)
            binding.inputCarType.setOptions(
                optionList = optionList,
                onItemSelected = { selectedItems -> viewState.setVehicleType(selectedItems) }
            )
            // Example: the chosen type maps to Moto, and no option in the new list converts to
            // Moto. Then both the field and the presenter's choice are cleared, and next shows the
            // error until a type is picked.
            if (optionList.none { it.toLicensePlateVehicleType() == viewState.getVehicleType() }) {
                binding.inputCarType.setText(null)
                viewState.setVehicleType(null)
            }
        }

        // 添加按鈕點擊事件
        val observable = RxView.clicks(binding.buttonNext)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // throttleFirst drops further taps within one second of the first, so a double tap
                // opens only one dialog.
                showConfirmModifyDialog()
            }
        observable.autoDisposable(this)

        binding.buttonNext.setText(getString(R.string.title_submit))
        // The next button is hidden while the keyboard is open and shown again when it closes.
        keyboardVisibilityListener = { isOpen -> binding.buttonNext.isVisible = !isOpen }

        val observable2 = RxView.clicks(binding.imageCarTypeHelp)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Clicks on the help icon are throttled the same way. Each accepted click is
                // tracked and then opens the help page.
                appSession.vehicleEvents().trackEditTypeInfoClick()
                openWebPage(AppConfig.carTypeHelpingUrl)
            }
        observable2.autoDisposable(this)
    }

    override fun onResume() {
        super.onResume()
        // The page view is tracked on every resume, including the return from the help web page.
        appSession.vehicleEvents().trackEditTypePageview()
    }
}
