/*
 * Gson model for an error body; either the single error or the list may be absent, so both are
 * nullable.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error") val error: ErrorDetails?,
    @SerializedName("errors") val errors: List<MultipleErrorDetails>?
)
