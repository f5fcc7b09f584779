/*
 * Passes a resolved map position to the view state's mapReady when invoked.
 */
package com.cylemex.autopass.page.maps

import com.cylemex.autopass.domain.model.map.Position

class MapReadyAction(
    private val activity: MapActivity
): (Position) -> Unit {
    override fun invoke(it: Position) {
        activity.viewState.mapReady(it)
    }
}
