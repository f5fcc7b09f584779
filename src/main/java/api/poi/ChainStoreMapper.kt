/*
 * Converts a parsed ApiChainStore into the domain ChainStore, copying scalar and list fields by
 * name and mapping opening time and street view only when present, leaving them null otherwise.
 */
package api.poi

import com.cylemex.autopass.domain.model.poi.ChainStore

fun ApiChainStore.toChainStore(): ChainStore {
    return ChainStore(
        id = id,
        name = name,
        cooperationState = cooperationState,
        lat = lat,
        lng = lng,
        transactionTypes = transactionTypes,
        transactionTypesI18n = transactionTypesI18n,
        storeTypes = storeTypes,
        collectionIds = collectionIds,
        openingTime = openingTime?.toOpeningTime(),
        streetView = streetView?.toStreetView(),
        homepageUrl = homepageUrl,
        telephone = telephone,
        address = address,
        city = city,
    )
}
