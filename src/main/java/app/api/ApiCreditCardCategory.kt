/*
 * Card category styling as parsed by Gson; imageUrl may be null, while id, name and both colors
 * are lateinit and throw on read if absent.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiCreditCardCategory {
    @SerializedName("id") lateinit var id: String
        private set
    @SerializedName("name") lateinit var name: String
        private set
    @SerializedName("image_url") var imageUrl: String? = null
        private set
    @SerializedName("text_color") lateinit var textColor: String
        private set
    @SerializedName("background_color") lateinit var backgroundColor: String
        private set
}
