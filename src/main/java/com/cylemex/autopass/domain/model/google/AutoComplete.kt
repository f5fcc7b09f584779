/*
 * Models place autocomplete predictions, each with a place id, a description, and main text plus
 * optional secondary text and matched ranges.
 */
package com.cylemex.autopass.domain.model.google

data class AutoComplete(val predictions: List<Prediction>) {
	data class Prediction(
		val placeId: String,
		val description: String,
		val structuredFormatting: StructuredFormatting
	)
	
	data class StructuredFormatting(
		val mainText: String,
		val secondaryText: String?,
		val matchedSubstrings: List<MainTextMatchedSubstring>?
	)
	
	data class MainTextMatchedSubstring(
		val length: Int,
		val offset: Int
	)
}
