/*
 * Holds one transaction record that Gson fills by reflection. Only url is optional and defaults to
 * null. Reading any lateinit field whose key was absent throws
 * UninitializedPropertyAccessException, including from the mapper.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class GalviLorTransactionResponse {
    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("balance")
    lateinit var balance: String
        private set

    @SerializedName("start_at")
    lateinit var startAt: Date
        private set

    @SerializedName("end_at")
    lateinit var endAt: Date
        private set

    @SerializedName("created_at")
    lateinit var createdAt: Date
        private set
}
