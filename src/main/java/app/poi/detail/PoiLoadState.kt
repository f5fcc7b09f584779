/*
 * Tracks a POI's load progress: Pending and Complete carry the Poi, while Idle, Empty and
 * Unavailable carry nothing.
 */
package app.poi.detail

import com.cylemex.autopass.domain.model.poi.Poi

sealed class PoiLoadState {
    data class Pending(val poi: Poi) : PoiLoadState()

    data class Complete(val poi: Poi) : PoiLoadState()

    object Idle : PoiLoadState()

    object Empty : PoiLoadState()

    object Unavailable : PoiLoadState()
}
