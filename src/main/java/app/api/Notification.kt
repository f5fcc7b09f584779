/*
 * Serializable Gson model for a pushed notification. It has a required title, message and remote
 * action, plus an optional id, system behavior hint and image URL that defaults to null.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Notification(
    @SerializedName("notification_id") val id: String?,
    @SerializedName("system_notification_behavior") val systemNotificationBehavior: String?,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("action") val action: RemoteAction,
    @SerializedName("image_url") val imageUrl: String? = null
) : Serializable
