/*
 * Gson fills these classes from the autocomplete JSON by their SerializedName keys. toAutoComplete
 * converts them field for field into the domain AutoComplete and keeps the order of the
 * predictions.
 */
package app.api.google

import com.cylemex.autopass.domain.model.google.AutoComplete
import com.google.gson.annotations.SerializedName

/** Wire data of `GET gmap/autocomplete`: the predictions for the typed text. */
data class AutoCompleteDto(@SerializedName("predictions") val predictions: List<PredictionDto>) {
    data class PredictionDto(
        @SerializedName("place_id") val placeId: String,
        @SerializedName("description") val description: String,
        @SerializedName("structured_formatting") val structuredFormatting: StructuredFormattingDto
    )

    /**
     * secondaryText and the matched substrings are nullable, for predictions whose JSON lacks
     * them.
     */
    data class StructuredFormattingDto(
        @SerializedName("main_text") val mainText: String,
        @SerializedName("secondary_text") val secondaryText: String?,
        @SerializedName("main_text_matched_substrings") val matchedSubstrings: List<MatchedSubstringDto>?
    )

    /**
     * offset and length mark where the typed text matched inside mainText: offset 0 with length 3
     * covers its first three characters.
     */
    data class MatchedSubstringDto(@SerializedName("length") val length: Int, @SerializedName("offset") val offset: Int)
}

fun AutoCompleteDto.toAutoComplete(): AutoComplete = AutoComplete(
    predictions.map { prediction ->
        val formatting = prediction.structuredFormatting
        AutoComplete.Prediction(
            placeId = prediction.placeId,
            description = prediction.description,
            structuredFormatting = AutoComplete.StructuredFormatting(
                mainText = formatting.mainText,
                secondaryText = formatting.secondaryText,
                matchedSubstrings = formatting.matchedSubstrings?.map { AutoComplete.MainTextMatchedSubstring(it.length, it.offset) }
            )
        )
    }
)
