/*
 * Holds the Gson-parsed body of an AI search lookup and maps it to the domain SearchIntention once
 * the search id is known. Every field is nullable because any key may be absent from the JSON.
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName

/** Wire data of `GET ai_search/{search_id}`: what the spoken or typed request asks for. */
data class SearchIntentionDTO(
    @SerializedName("target") val target: String? = null,
    @SerializedName("poi_type") val poiType: String? = null,
    @SerializedName("keyword") val keyword: String? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("time_duration") val timeDuration: String? = null,
    @SerializedName("day_of_week") val dayOfWeek: Int? = null,
    @SerializedName("free_parking") val freeParking: Boolean? = null,
    @SerializedName("support_scooter") val supportScooter: Boolean? = null,
    @SerializedName("is_in_cooperated") val isInCooperated: Boolean? = null,
    @SerializedName("support_public_parking_lot") val supportPublicParkingLot: Boolean? = null,
    @SerializedName("poi_scenario") val poiScenario: List<String>? = null,
    @SerializedName("payment_method") val paymentMethod: List<String>? = null,
    @SerializedName("gas_supplier") val gasSupplier: String? = null,
    @SerializedName("llm_model") val llmModel: String? = null,
    @SerializedName("llm_api_time") val llmApiTime: Long? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null,
    @SerializedName("prompt_tokens") val promptTokens: Int? = null,
    @SerializedName("completion_tokens") val completionTokens: Int? = null,
    @SerializedName("llm_price") val llmPrice: Float? = null
) {
    /**
     * Each field is copied across, and the given searchId is added. The two lists become empty
     * lists when absent and the two token counts become 0, while every other missing value stays
     * null. For example, a body with only target and prompt_tokens 120 gives empty poiScenario and
     * paymentMethod, promptTokens 120 and completionTokens 0.
     */
    fun toSearchIntention(searchId: String) = SearchIntention(
        target = target, searchId = searchId, poiType = poiType, keyword = keyword, price = price,
        timeDuration = timeDuration, dayOfWeek = dayOfWeek, freeParking = freeParking,
        supportScooter = supportScooter, isInCooperated = isInCooperated,
        supportPublicParkingLot = supportPublicParkingLot, poiScenario = poiScenario.orEmpty(),
        paymentMethod = paymentMethod.orEmpty(), gasSupplier = gasSupplier, llmModel = llmModel,
        llmApiTime = llmApiTime, lat = lat, lng = lng, promptTokens = promptTokens ?: 0,
        completionTokens = completionTokens ?: 0, llmPrice = llmPrice
    )
}
