/*
 * Parameterless action that passes the captured comment string to the view state's
 * updateParkingLotRate.
 */
package com.cylemex.autopass.page.maps

internal class MapActivityServiceIssueDismissAction(
    private val activity: MapActivity,
    private val comment: String,
) : () -> Unit {
    override fun invoke() {
        activity.viewState.updateParkingLotRate(comment)
    }
}
