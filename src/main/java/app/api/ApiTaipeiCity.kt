/*
 * Holds a state and failure reason read from JSON. How updatedAt becomes a Date depends on the
 * reading Gson instance's date settings.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ApiTaipeiCity(
    @SerializedName("state")
    val state: String,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    @SerializedName("failure_reason")
    val failureReason: String?
)
