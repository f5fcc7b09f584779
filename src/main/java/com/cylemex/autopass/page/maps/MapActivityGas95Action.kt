/*
 * Dialog action that, through the activity's view state, sets Gasoline95 as the default fuel for
 * the station captured at construction. It ignores the dialog argument.
 */
package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog
import com.cylemex.autopass.domain.model.Gasoline95
import com.cylemex.autopass.domain.model.poi.GasStation

internal class MapActivityGas95Action(
    private val activity: MapActivity,
    private val station: GasStation,
) : (ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog) {
        activity.viewState.updateDefaultGas(station, Gasoline95)
    }
}
