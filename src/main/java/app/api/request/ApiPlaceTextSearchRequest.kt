/*
 * Wraps a free-text place query as the JSON body {"textQuery": ...}.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class ApiPlaceTextSearchRequest(@SerializedName("textQuery") private var textQuery: String)
