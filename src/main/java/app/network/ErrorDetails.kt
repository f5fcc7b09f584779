/*
 * Gson model for one error object; Gson fills it by reflection, so a missing key can leave a
 * non-null String property null.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class ErrorDetails(
    @SerializedName("code") val code: String,
    @SerializedName("details") private val details: String,
    @SerializedName("message") val message: String
)
