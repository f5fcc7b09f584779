package com.cylemex.autopass.page.maps

internal class MapActivitySearchCancelAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        // Same login redirect as MapActivityDismissAction, with clearTask and finishCurrent false.
        activity.openLogin(
            false, // clearTask
            false, // finishCurrent
        )
    }
}
