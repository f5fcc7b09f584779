/*
 * Handles a back press by changing the given MapState in place and returning that same instance.
 * An enabled poiFilter is cleared first. Otherwise, outside fullscreen, markerStyle decides
 * whether cameraPosition or showResults changes.
 */
package app.map.action

import app.map.MapState
import app.map.MapViewState.BottomView
import app.map.OverlayMode

/**
 * 返回鍵事件
 */

class BackPressedUpdate(private val currentState: MapState) : MapAction {
    override fun apply(): MapState {
        currentState.apply {
            if (poiFilter?.isEnabled == true) {
                poi = null
                poiFilter?.isEnabled = false
            } else if (!fullscreen) {
                if (markerStyle == OverlayMode.VisibleMode) {
                    cameraPosition = BottomView.Collapse(null)
                } else if (markerStyle == OverlayMode.HiddenMode) {
                    cameraPosition = BottomView.Hidden
                } else {
                    showResults = true
                }
            } else {
                // In fullscreen the state is returned unchanged.
                Unit
            }
        }

        return currentState
    }
}
