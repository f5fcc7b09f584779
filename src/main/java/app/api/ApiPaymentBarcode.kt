/*
 * Payment barcode token, its expiry time and the server's current time, as Date values.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ApiPaymentBarcode(
    @SerializedName("token") val token: String,
    @SerializedName("expired_at") val expiredAt: Date,
    @SerializedName("server_current_time") val serverTime: Date
)
