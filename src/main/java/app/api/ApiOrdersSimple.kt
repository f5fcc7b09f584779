/*
 * Holds one order row from a list response, with amounts and timestamps kept as strings. The
 * extension functions in OrderMappingsKt map this row into an invoice, parking, LorriNia or
 * refueling order, and each of them reads only some of these fields.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ApiOrdersSimple(
    @SerializedName("id") var id: String,
    @SerializedName("store_name") var storeName: String,
    @SerializedName("distributor") var distributor: ApiDistributor,
    @SerializedName("type") var type: String,
    @SerializedName("amount") var amount: String,
    @SerializedName("payment_state")
    var paymentState: String,
    @SerializedName("is_prepaid") var isPrepaid: Boolean,
    @SerializedName("plate_number") var plateNumber: String,
    @SerializedName("paid_at") var paidAt: String,
    @SerializedName("created_at") var createdAt: String,
    @SerializedName("refund_state")
    var refundState: String,
    @SerializedName("refunded_amount") var refundedAmount: String,
    @SerializedName("transaction_type") var transactionType: String,
    @SerializedName("url") var url: String
)
