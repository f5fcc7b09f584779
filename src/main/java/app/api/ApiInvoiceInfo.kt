/*
 * Gson fills this class from an invoice settings JSON object. Only type is declared non-null, so
 * every other invoice field may be absent and arrive as null.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiInvoiceInfo(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("area") val area: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("barcode") val barcode: String?,
    @SerializedName("love_code") val loveCode: String?,
    @SerializedName("ubn") val ubn: String?,
    @SerializedName("citizen_digital_number") val citizenDigitalNumber: String?
)
