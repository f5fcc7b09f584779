/*
 * Gson target for a donation recipient's name and love code, both lateinit.
 */
package app.api

import com.google.gson.annotations.SerializedName

class DonateRecipient {
    @SerializedName("name") lateinit var name: String
        private set
    @SerializedName("love_code") lateinit var loveCode: String
        private set
}
