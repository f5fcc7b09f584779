package com.cylemex.autopass.page.maps

import actiondialog.ActionDialog
import meldania.MeldaNiaData
import meldania.MeldaNiaState

/**
 * Like MapActivityRentalSubmitAction but opens DoesNotGo; flag is passed as isSupportPayTaipei, and the
 * resource provider is read at tap time.
 */
internal class MapActivityRentalSubmitWithFlagAction(
    private val activity: MapActivity,
    private val parkingData: MeldaNiaData,
    private val flag: Boolean,
) : (ActionDialog) -> Unit {
    override fun invoke(dialog: ActionDialog) {
        activity.showMeldaNiaDialog(
            MeldaNiaState.DoesNotGo(
                data = parkingData,
                resourceService = activity.resourceProvider,
                isSupportPayTaipei = flag,
            ),
        )
    }
}
