/*
 * Dialog action that ignores the dialog and calls the view state's onMapRefreshed.
 * MapActivityStationTypeMenu uses it as its second option.
 */
package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog

internal class MapActivityOtherStationHandler(
    private val activity: MapActivity,
) : (ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog) {
        activity.viewState.onMapRefreshed()
    }
}
