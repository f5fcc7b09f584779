/*
 * Dialog action that reads the map adapter's camera position when tapped and passes it to the view
 * state's onAddParkingLot.
 */
package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog

internal class MapActivityMapAdapterSelector(
    private val activity: MapActivity,
) : (ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog) {
        activity.viewState.onAddParkingLot(activity.mapAdapter.getCameraPosition())
    }
}
