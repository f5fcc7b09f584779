/*
 * When invoked, collapses the explore bottom sheet and then resets the POI introduction button's
 * icon to the lot drawable.
 */
package com.cylemex.autopass.page.maps

internal class MapActivityPoiSheetAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() {
        val delegate = activity.poiBottomSheetDelegate

        // Visibility is checked at call time, so the explore sheet stays as it is while any POI
        // sheet is still shown.
        if (!delegate.hasVisibleSheets()) {
            activity.binding.exploreBottomSheet.collapse()
        }

        activity.leftFloatingBinding.buttonPoiIntroduction.setImageResource(
            com.cylemex.autopass.R.drawable.lot,
        )
    }
}
