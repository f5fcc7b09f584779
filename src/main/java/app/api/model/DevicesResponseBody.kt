package app.api.model

import com.google.gson.annotations.SerializedName

/** The device record `POST devices` answers with: its id, uid and the user it is bound to. */
data class DevicesResponseBody(
    @SerializedName("id") val id: String?,
    @SerializedName("uid") val uid: String?,
    @SerializedName("user_id") val userId: String?
)
