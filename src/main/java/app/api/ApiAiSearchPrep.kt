/*
 * Holds the search id returned from JSON when an AI search is prepared.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiAiSearchPrep(
    @SerializedName("search_id")
    val searchId: String
)
