package app.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/** Wire data of one city's parking-lot binding job: its state and, once it ran, when and why it failed. */
data class ApiJobStatus(
    @SerializedName("state") val state: String,
    @SerializedName("updated_at") val updatedAt: Date?,
    @SerializedName("failure_reason") val failureReason: String?,
)
