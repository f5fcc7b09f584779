/*
 * A status string with its update time, which Gson parses into java.util.Date.
 */
package api.poi

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ApiSpaceReport(
    @SerializedName("status")
    val status: String,
    @SerializedName("updated_at")
    val updatedAt: Date
)
