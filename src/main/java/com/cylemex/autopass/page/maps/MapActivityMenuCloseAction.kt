package com.cylemex.autopass.page.maps

internal class MapActivityMenuCloseAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        // Closes whatever card is on top when cancel fires, not one captured earlier.
        activity.poiBottomSheetDelegate.dismissTopSheet()
    }
}
