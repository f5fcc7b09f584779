/*
 * Gson model that pairs a key with a display name, which is read from the JSON name field.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiKeyName {

    @SerializedName("key")
    lateinit var key: String
        private set

    @SerializedName("name")
    lateinit var displayName: String
        private set
}
