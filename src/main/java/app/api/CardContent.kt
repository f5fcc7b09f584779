/*
 * Gson-parsed card line holding a required title and subtitle.
 */
package app.api

import com.google.gson.annotations.SerializedName

class CardContent(
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
)
