/*
 * Action dialog callback that sets Diesel as the default fuel for the gas station given at
 * construction.
 */
package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog
import com.cylemex.autopass.domain.model.Diesel
import com.cylemex.autopass.domain.model.poi.GasStation

class DieselUpdateAction(
    private val activity: MapActivity,
    private val station: GasStation
): (ActionDialog) -> Unit {
    override fun invoke(it: ActionDialog) {
        activity.viewState.updateDefaultGas(station, Diesel)
    }
}
