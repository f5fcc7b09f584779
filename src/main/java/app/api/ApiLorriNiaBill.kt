/*
 * Holds one bill read from JSON. The amount and both dates stay strings, with no parsing here, and
 * the mapper copies them as they are.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiLorriNiaBill(
    @SerializedName("code")
    val code: String,
    @SerializedName("city_name")
    val cityName: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("plate_number")
    val plateNumber: String,
    @SerializedName("parking_date")
    val parkingDate: String,
    @SerializedName("expires_date")
    val expiresDate: String
)
