/*
 * Holds refueling order details from the API, with quantity and every money amount kept as
 * strings. payment, refuelingOrderId, refuelingOrderUrl and orderReceiptInfo are nullable, so any
 * reader must handle their absence. orderReceiptInfo converts to the domain model through
 * toOrderReceiptInfo.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiRefuelingOrder(
    @SerializedName("id") val id: String,
    @SerializedName("gas_station_name") val gasStationName: String,
    @SerializedName("state") val state: String,
    @SerializedName("payment") val payment: String?,
    @SerializedName("payment_state") val paymentState: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("discount_amount") val discountAmount: String,
    @SerializedName("request_amount") val requestAmount: String,
    @SerializedName("refueling_order_id") val refuelingOrderId: String?,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("enable_electronic_receipt") val enableElectronicReceipt: Boolean,
    @SerializedName("refueling_order_url") val refuelingOrderUrl: String?,
    @SerializedName("order_receipt_info") val orderReceiptInfo: ApiOrderReceiptInfo?
)
