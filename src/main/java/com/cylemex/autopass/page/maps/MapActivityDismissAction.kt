package com.cylemex.autopass.page.maps

internal class MapActivityDismissAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        // Sends the user to login with enableEtc and enableBle both false.
        activity.directToLogin(
            false,
            false,
        )
    }
}
