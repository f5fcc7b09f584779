/*
 * Holds the web and app strings that Gson reads for a LinePay account.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
data class LinePayAccountResponse(
        @SerializedName("web") val web: String,
        @SerializedName("app") val app: String
)
