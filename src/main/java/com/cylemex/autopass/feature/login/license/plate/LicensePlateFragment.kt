/*
 * Collects a license plate, an energy source and a vehicle type on one screen and passes them to
 * an injected presenter. It implements LicensePlateView, whose overrides show field errors, open a
 * confirm dialog and navigate to the payment page. The view comes from one lazily inflated
 * binding. onViewCreated wires the energy radio group, throttled click streams, a text watcher and
 * a back handler, then checks the fuel option so the dropdown is filled before any input. Each
 * energy change filters the presenter's energy source groups into the dropdown's vehicle types,
 * and picking a type sets the plate input mode.
 */
package com.cylemex.autopass.feature.login.license.plate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.base.ForwardingFragment as BaseHostFragment
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityCarPlateSettingsBinding
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.VehicleType
import com.cylemex.autopass.page.car_plate_settings.CarPlateBindingNotice
import app.config.AppConfig
import app.bottomsheet.CarPlateDialogFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import licenseplate.LicensePlateComposableSingletons
import licenseplate.LicensePlatePresenter
import licenseplate.LicensePlateView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.attach as autoDispose
import java.util.concurrent.TimeUnit

class LicensePlateFragment : BaseHostFragment(), LicensePlateView, CarPlateBindingNotice.Listener {

    /**
     * Resolved through Koin on first access, with this fragment passed as the presenter's
     * parameter.
     */
    private val presenter by inject<LicensePlatePresenter> { parametersOf(this) }
    /**
     * Lazy because requireActivity throws while the fragment is not attached, so the notice is
     * built only on first use.
     */
    private val carPlateBindingNotice by lazy { CarPlateBindingNotice.create(requireActivity(), eventTracker(), this) }
    /**
     * Inflated once per fragment instance without locking, so it relies on being read from the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCarPlateSettingsBinding.inflate(layoutInflater) }

    /**
     * filterVehicleTypes reads the radio buttons' checked states rather than the id, so it must
     * run after the group has updated them. An id outside the three options leaves the energy
     * source unchanged but still rebuilds the dropdown.
     */
    private fun onEnergySourceChanged(group: RadioGroup, id: Int) {
        // 將選中的 radio 轉成 energy source
        when (id) {
            R.id.option_first -> presenter.setEnergySource(LicensePlate.EnergySource.ELECTRIC)
            R.id.option_second -> presenter.setEnergySource(LicensePlate.EnergySource.FUEL)
            R.id.option_third -> presenter.setEnergySource(LicensePlate.EnergySource.HYBRID)
        }
        // 先取得已過濾的 vehicle type list
        val filtered = filterVehicleTypes(presenter.energySourceGroups)
        /** dropdown 選項改變時
         * (1) 收起虛擬鍵盤、清空焦點
         * (2) 設定車牌號碼模式 : 微型電動輔助自行車
         */
        binding.dropdownMenu.setOptions(filtered, ::clearEditTextFocus, {
            // The mode is reapplied on every selection, so picking another type after the micro
            // bike restores normal plate input.
            if (it.key == "micro_electric_bike") {
                binding.platePredicate.enableUppercaseInput()
            } else {
                binding.platePredicate.enablePlateInput()
            }
            // 設定 selected vehicle type
            presenter.setVehicleType(it)
        })
        // 燃油或油電時更新 vehicle type 清單
        if (id == R.id.option_second || id == R.id.option_third) {
            presenter.onVehicleTypesChanged(filtered)
        }
    }

    /**
     * Hides the keyboard before dropping focus from the plate field, and is handed to the dropdown
     * as its focus callback.
     */
    private fun clearEditTextFocus() {
        hideSoftKeyboard()
        binding.platePredicate.clearPlateFocus()
    }

    private fun onSubmitClicked(ignored: Any?) {
        presenter.onSubmitClicked()
    }

    private fun onContainerClicked(ignored: Any?) {
        hideSoftKeyboard()
    }

    /**
     * Each tap both tracks the info click and opens the help URL.
     */
    private fun onHelpClicked(ignored: Any?) {
        eventTracker().carPlateEvents().trackAddPlateInfoClick()
        openWebPage(AppConfig.helpingUrl)
    }

    /**
     * Only the first checked option matches. Example: groups [fuel: A, B; electric: C] with fuel
     * checked give [A, B]. A key with no group, or no checked option, gives an empty list. Two
     * groups with the same key are concatenated.
     */
    private fun filterVehicleTypes(energySourceGroups: List<EnergySourceGroup>): List<VehicleType> {
        // 依選取的能源選項過濾車種
        return when {
            binding.optionSecond.isChecked -> {
                energySourceGroups.filter { it.energySourceKey == "fuel" }.map { it.vehicleTypes }.flatten()
            }
            binding.optionFirst.isChecked -> {
                energySourceGroups.filter { it.energySourceKey == "electric" }.map { it.vehicleTypes }.flatten()
            }
            binding.optionThird.isChecked -> {
                energySourceGroups.filter { it.energySourceKey == "fuel_electric" }.map { it.vehicleTypes }.flatten()
            }
            else -> emptyList()
        }
    }

    override fun showValidPlate() {
        // Passing null removes any error shown on the plate field.
        binding.platePredicate.setError(null)
    }

    override fun logAddCarPlateEvent() {
        // Logged with an empty Bundle, so the event carries no parameters.
        analytics.logEvent("add_car_plate", Bundle())
    }

    override fun navigateToPaymentPage() {
        findNavController().navigate(LicensePlateDirections.nextStepAction())
    }

    /**
     * Confirming the binding notice leads to the same navigation as the skip link.
     */
    override fun onConfirmed() {
        navigateToPaymentPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same root view is returned on every call for this fragment instance.
        return binding.root
    }

    override fun showRentalCarMessage() {
        carPlateBindingNotice.showBoundPlateDialog()
    }

    /**
     * Read fresh from the plate field on each access.
     */
    override val carPlate: String
        get() = binding.platePredicate.getText().toString()

    override fun clearVehicleType() {
        // Empties the selection text before restoring the placeholder hint.
        binding.dropdownMenu.setText("")
        binding.dropdownMenu.setHint("選擇車種")
    }

    override fun submitPlate(
        carPlate: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource,
    ) {
        // The dialog receives the same three values, and its trailing lambda hands them unchanged
        // to presenter.submitCarPlate.
        CarPlateDialogFactory.createConfirmDialog(
            activity = requireActivity(),
            eventProvider = eventTracker(),
            carPlate = carPlate,
            vehicleType = vehicleType,
            energySource = energySource,
        ) {
            presenter.submitCarPlate(carPlate, vehicleType, energySource)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 設定 toolbar 與進度條
        fixToolbarInsets(binding.layoutToolbar.root)
        binding.layoutToolbar.onboardingProgressbar.visibility = View.VISIBLE
        binding.layoutToolbar.onboardingProgressbar.setContent(LicensePlateComposableSingletons.licensePlateLambda)

        // Runs before the energy listener is attached. Checking fuel afterwards fires
        // onEnergySourceChanged, so the dropdown starts with fuel vehicle types.
        presenter.finishFlow()
        // 處理所有 UI 事件
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId -> onEnergySourceChanged(group, checkedId) }
        // 預設選中燃油選項
        binding.optionSecond.isChecked = true

        // Each stream keeps only the first tap in any 1000 ms window, delivers it on the main
        // thread and is disposed through autoDispose bound to this fragment.
        clicks(binding.buttonNext).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(::onSubmitClicked).autoDispose(this)
        clicks(binding.container).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(::onContainerClicked).autoDispose(this)

        clicks(binding.logo).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(::onHelpClicked).autoDispose(this)

        // 監聽車牌輸入
        binding.platePredicate.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // 長度 > 0 則允許繼續
                val isReadyToSubmit = text.isNotEmpty()
                binding.buttonNext.setValidation(isReadyToSubmit)
            }
        })
        // 跳過按鈕直接前往下一步
        clicks(binding.layoutToolbar.paymentPage).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(::onPaymentPageClicked).autoDispose(this)
        // Shows the skip link and hides the close button for this step.
        binding.layoutToolbar.paymentPage.visibility = View.VISIBLE
        binding.layoutToolbar.closeButton.visibility = View.GONE
        binding.textSubtitle.visibility = View.VISIBLE
        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back pops this
        // destination off the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        })
        // 設定提示文字
        carPlateBindingNotice.bindSpecialHint(binding.textHint2)
    }

    /**
     * Skipping shares navigateToPaymentPage with the confirm path.
     */
    private fun onPaymentPageClicked(ignored: Any?) {
        navigateToPaymentPage()
    }

    override fun showVehicleTypeError(errorMessage: String) {
        // The message is shown on the vehicle type dropdown.
        binding.dropdownMenu.setError(errorMessage)
    }

    override fun showCarPlateError(errorMessage: String) {
        // The message is shown on the plate field, and showValidPlate clears it.
        binding.platePredicate.setError(errorMessage)
    }
}
