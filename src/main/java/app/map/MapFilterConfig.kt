/*
 * Carries POI collection ids and a category for filtering; both default to empty.
 */
package app.map

data class MapFilterConfig(
    val poiCollectionIds: List<String> = emptyList(),
    val chainStoreTransactionType: PoiCategory = PoiCategory.NoCategory
)
