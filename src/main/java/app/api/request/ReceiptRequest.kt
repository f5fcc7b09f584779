/*
 * Holds receipt details for JSON. Only type is required.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Every other field defaults to null, so a caller names just the fields it fills, such as an
 * address, barcode, love code, ubn or citizen digital number. Because the fields are vars, the
 * data class's equals and hashCode still compare every one of them.
 */
data class ReceiptRequest(@SerializedName("type") private var type: String,
                          @SerializedName("name") private var name: String? = null,
                          @SerializedName("phone") private var phone: String? = null,
                          @SerializedName("city") private var city: String? = null,
                          @SerializedName("area") private var area: String? = null,
                          @SerializedName("address") private var address: String? = null,
                          @SerializedName("barcode") private var barcode: String? = null,
                          @SerializedName("love_code") private var loveCode: String? = null,
                          @SerializedName("ubn") private var ubn: String? = null,
                          @SerializedName("citizen_digital_number") private var citizenDigitalNumber: String? = null)
