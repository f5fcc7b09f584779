/*
 * Parameterless action that only forwards to the view state's onCreditCardClicked.
 */
package com.cylemex.autopass.page.maps

internal class MapActivityRefreshParkingSpotsAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewState.onCreditCardClicked()
    }
}
