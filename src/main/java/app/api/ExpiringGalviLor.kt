/*
 * Parsed balance, kept as a String, with its end date; both are lateinit.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.Date

class ExpiringGalviLor {
    @SerializedName("balance") lateinit var balance: String
        private set
    @SerializedName("end_at") lateinit var endAt: Date
        private set
}
