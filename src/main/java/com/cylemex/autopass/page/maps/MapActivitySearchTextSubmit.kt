/*
 * Passes submitted search text to the view state's extractSearchIntention and then hides the
 * activity's loading indicator.
 */
package com.cylemex.autopass.page.maps

internal class MapActivitySearchTextSubmit(
    private val activity: MapActivity,
) : (String) -> Unit {
    override fun invoke(searchText: String) {
        activity.viewState.extractSearchIntention(searchText)
        activity.hideLoading()
    }
}
