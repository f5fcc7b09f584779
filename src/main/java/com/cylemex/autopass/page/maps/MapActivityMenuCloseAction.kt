package com.cylemex.autopass.page.maps

internal class MapActivityMenuCloseAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        // Closes whatever state the controller holds when cancel fires, not one captured earlier.
        activity.stateController.current().close()
    }
}
