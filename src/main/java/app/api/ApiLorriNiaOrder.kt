/*
 * Holds an order read from JSON together with its item list. The mapper converts each item with
 * toOnLorriNiaOrderItem and keeps the order of the list.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiLorriNiaOrder(
    @SerializedName("id")
    val id: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("payment_state")
    val paymentState: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("on_street_parking_order_items")
    val items: List<ApiParkingRefund>,
    @SerializedName("url")
    val url: String
)
