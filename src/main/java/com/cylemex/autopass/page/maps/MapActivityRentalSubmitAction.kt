package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog
import meldania.MeldaNiaData
import meldania.MeldaNiaState

internal class MapActivityRentalSubmitAction(
    private val activity: MapActivity,
    private val parkingData: MeldaNiaData,
) : (ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog) {
        // Opens parking help as AlreadyLeft, pairing the captured data with the resource provider
        // read at tap time.
        activity.showMeldaNiaDialog(
            MeldaNiaState.AlreadyLeft(
                data = parkingData,
                resourceService = activity.resourceProvider,
            ),
        )
    }
}
