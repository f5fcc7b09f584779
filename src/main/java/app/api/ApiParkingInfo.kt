/*
 * Holds parking fee details from the API, including a nullable parking lot. toParkingInfo maps
 * this object and also works out whether that lot belongs to the card's free discount collection.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiParkingInfo(
    @SerializedName("id") val id: String,
    @SerializedName("parkinglot_name") val parkinglotName: String,
    @SerializedName("plate_number") val plateNumber: String,
    @SerializedName("parking_date") val parkingDate: String,
    @SerializedName("parking_amount") val parkingAmount: String,
    @SerializedName("parking_discount") val parkingDiscount: String,
    @SerializedName("is_authorize") val isAuthorize: Boolean,
    @SerializedName("has_credit_card") val hasCreditCard: Boolean,
    @SerializedName("is_pay_taipei") val isPayTaipei: Boolean,
    @SerializedName("parkinglot") val parkingLot: ApiParkingLotInfo?
)
