package com.cylemex.autopass.page.maps

internal class MapActivityDismissAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        // Sends the user to login with clearTask and finishCurrent both false.
        activity.openLogin(
            false, // clearTask
            false, // finishCurrent
        )
    }
}
