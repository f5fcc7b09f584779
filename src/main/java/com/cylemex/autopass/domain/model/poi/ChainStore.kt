/*
 * Describes a store as a Poi with coordinates, type lists, optional opening time, street view,
 * homepage and phone, and keeps its cooperation state as a raw string.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class ChainStore(
    val id: String,
    val name: String,
    val cooperationState: String,
    val lat: Double,
    val lng: Double,
    val transactionTypes: List<String>,
    val transactionTypesI18n: List<String>,
    val storeTypes: List<String>,
    val collectionIds: List<String>,
    val openingTime: OpeningTime?,
    val streetView: StreetView?,
    val homepageUrl: String?,
    val telephone: String?,
    val address: String,
    val city: String,
) : Poi(), Serializable {
    /**
     * Maps the raw string to a CooperationState: for example "coming_soon" gives ComingSoon, while
     * any unlisted value, including a different letter case, falls to Unknown; InCooperated is
     * built anew on each call.
     */
    fun cooperationState(): CooperationState {
        return when (cooperationState) {
            "not_in_cooperated" -> CooperationState.NotInCooperated
            "in_cooperated" -> CooperationState.InCooperated()
            "coming_soon" -> CooperationState.ComingSoon
            else -> CooperationState.Unknown
        }
    }
}
