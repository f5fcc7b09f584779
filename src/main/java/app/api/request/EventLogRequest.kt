/*
 * JSON body of one logged event: a tag, a message and a numeric timestamp.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class EventLogRequest(
    @SerializedName("tag") val tag: String,
    @SerializedName("message") val message: String,
    @SerializedName("logged_at") val loggedAt: Long
)
