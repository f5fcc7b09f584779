/*
 * Contract for map state changes: an action applies one change and returns the resulting MapState.
 */
package app.map.action

import app.map.MapState

interface MapAction {

    fun apply(): MapState
}
