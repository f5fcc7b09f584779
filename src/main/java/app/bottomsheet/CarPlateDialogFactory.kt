/*
 * Builds and shows a confirmation dialog before a payment plate is added. It logs a pageview,
 * turns the vehicle type and energy source into display text, and puts the plate, energy text and
 * type text into the message. Both buttons log a click with their own label, and only the positive
 * button runs onConfirm.
 */
package app.bottomsheet

import com.cylemex.autopass.R

import actiondialog.InfoDialog
import android.app.Activity
import android.app.Dialog
import com.cylemex.autopass.domain.model.LicensePlate
import tracking.Coordinator

object CarPlateDialogFactory {

  fun createConfirmDialog(
    activity: Activity,
    eventProvider: Coordinator,
    carPlate: String,
    vehicleType: LicensePlate.VehicleType,
    energySource: LicensePlate.EnergySource,
    onConfirm: () -> Unit
  ): Dialog {
    eventProvider.plateTracker().trackConfirmPlateNumberAndTypePageview()

    // This when is used as a value, so it must cover every VehicleType; a new type will not
    // compile until it has a string here.
    val vehicleTypeText = when (vehicleType) {
      LicensePlate.VehicleType.Car ->
        activity.getString(R.string.vehicle_type_car)
      LicensePlate.VehicleType.Moto ->
        activity.getString(R.string.vehicle_type_moto)
      LicensePlate.VehicleType.Trailer ->
        activity.getString(R.string.vehicle_type_trailer)
      LicensePlate.VehicleType.HeavyMoto ->
        activity.getString(R.string.vehicle_type_large_moto)
      LicensePlate.VehicleType.MicroElectricBike ->
        activity.getString(R.string.vehicle_type_personal_micro_mobility)
    }

    // Energy labels are fixed literals here, while the vehicle type text comes from string
    // resources.
    val energySourceText = when (energySource) {
      LicensePlate.EnergySource.FUEL -> "純油車"
      LicensePlate.EnergySource.ELECTRIC -> "純電車"
      LicensePlate.EnergySource.HYBRID -> "油電混合車"

    }
    val dialog = InfoDialog(activity) {
      setTitle("確認新增付款車牌")
      setMessage("為保障交易安全，請再次確認新增車牌是否為「$carPlate / $energySourceText / $vehicleTypeText」？")

      setPositiveText("確認")
      setPositiveClick {
        eventProvider.plateTracker().trackAddPlateConfirmDialogClick(
            action = "確認"
        )
        onConfirm()
      }
      setNegativeText("取消")
      setNegativeClick {
        eventProvider.plateTracker().trackAddPlateConfirmDialogClick(
            action = "取消"
        )
      }
    }
    dialog.show()
    return dialog
  }
}
