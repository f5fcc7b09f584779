/*
 * Parking refund record with price and refund state as strings and the on-street bill it refers
 * to.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiParkingRefund {

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("price")
    lateinit var price: String

    @SerializedName("refund_state")
    lateinit var refundState: String

    @SerializedName("on_street_parking_bill")
    lateinit var onLorriNiaBill: ApiLorriNiaBill

}
