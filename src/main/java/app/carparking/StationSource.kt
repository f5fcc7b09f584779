package app.carparking

import com.cylemex.autopass.domain.model.map.Position

/**
 * Sealed, so a when over it can cover all three cases without else.
 */
sealed class StationSource {
    object NearbySource : StationSource()

    data class Search(val result: String, val position: Position) : StationSource()

    data class Collection(val id: String) : StationSource()
}
