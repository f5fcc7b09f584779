/*
 * Gson-mapped POI recommended along a route, with coordinates, transaction type and travel
 * figures.
 */
package com.cylemex.autopass.domain.model.poi

import com.google.gson.annotations.SerializedName

/**
 * SerializedName ties each field to its JSON key, such as transaction_type, so renaming a property
 * keeps parsing intact.
 */
data class RecommendationPoisRoute(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("distance_time_description") val distanceTimeDescription: String,
    @SerializedName("distance") val distance: Float,
    @SerializedName("duration") val duration: Int,
)
