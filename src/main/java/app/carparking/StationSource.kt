/*
 * Names where a station list comes from: a nearby search, a search result with its position, or a
 * collection id.
 */
package app.carparking

import com.cylemex.autopass.domain.model.map.Position

sealed class StationSource {
    object NearbySource : StationSource()

    data class SearchSource(val result: String, val position: Position) : StationSource()

    data class CollectionSource(val collectionId: String) : StationSource()
}
