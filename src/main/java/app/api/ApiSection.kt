/*
 * Titled block of card contents parsed by Gson; iconUrl and comment are optional, while title,
 * titleColor and contents throw on read if missing.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiSection {
    @SerializedName("title") lateinit var title: String
        private set
    @SerializedName("title_color") lateinit var titleColor: String
        private set
    @SerializedName("icon_url") var iconUrl: String? = null
        private set
    @SerializedName("comment") var comment: String? = null
        private set
    @SerializedName("contents") lateinit var contents: List<CardContent>
        private set
}
