/*
 * Gson model for one description string, with a private setter, so only the class itself or Gson's
 * reflection fills it.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiDescription {

    @SerializedName("description")
    lateinit var description: String
        private set
}
