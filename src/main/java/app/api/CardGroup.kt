/*
 * Gson model for a group of cards whose title may be absent.
 */
package app.api

import com.google.gson.annotations.SerializedName

class CardGroup(
    @SerializedName("title") val title: String?,
    @SerializedName("cards") val cards: List<ApiSection>,
)
