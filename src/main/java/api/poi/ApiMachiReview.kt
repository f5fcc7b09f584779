/*
 * Gson model of the machi_review object: a message and its update time.
 */
package api.poi

import com.google.gson.annotations.SerializedName
import java.util.Date

class ApiMachiReview(
    @SerializedName("message")
    val message: String,
    @SerializedName("updated_at")
    val updatedAt: Date
)
