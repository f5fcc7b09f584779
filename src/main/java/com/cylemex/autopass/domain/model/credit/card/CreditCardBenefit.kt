/*
 * Holds one card benefit read by Gson from snake_case JSON keys, with a start-to-end validity
 * window, conditions and place collection ids.
 */
package com.cylemex.autopass.domain.model.credit.card

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Serializable, so a whole benefit can go through Java serialization.
 */
data class CreditCardBenefit(
	@SerializedName("id")
	val id: String,
	@SerializedName("benefit_type")
	val type: String,
	@SerializedName("start_at")
	val startAt: Date,
	@SerializedName("end_at")
	val endAt: Date,
	@SerializedName("title")
	val title: String,
	@SerializedName("content")
	val content: String,
	@SerializedName("conditions")
	val conditions: List<String>,
	@SerializedName("poi_collection_ids")
	val poiCollectionIds: List<String>,
	@SerializedName("is_support_mochipay")
	val supportMochipay: Boolean
) : Serializable
