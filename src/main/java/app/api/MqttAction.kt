/*
 * Gson model for an action message. Its raw type and action strings stay private and are exposed
 * only as enums through the actionType and requestType getters. A null or unrecognized string maps
 * to Unknown instead of failing. The nested options carry payment and refueling fields, plus an
 * optional data block that describes a completed purchase.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class MqttAction(
    @SerializedName("type") private val type: String?,
    @SerializedName("action") private val action: String?,
    @SerializedName("options") val option: Option,
) {

    data class Option(
        @SerializedName("source") private val source: String?,
        @SerializedName("quantity") val quantity: String?,
        @SerializedName("amount") val amount: String?,
        @SerializedName("updatedAt") val updatedAt: Date?,
        @SerializedName("refueling_request_id") val refuelingRequestId: String?,
        @SerializedName("payment_token") val paymentToken: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("invoice_id") private val invoiceId: String?,
        @SerializedName("data") val data: Data?,
    ) {
        /**
         * The amount and each discount price are kept as received, with the dollar sign still
         * attached, so callers must parse them before doing arithmetic.
         */
        data class Data(
            @SerializedName("store_name") val storeName: String?,
            @SerializedName("amount") val amount: String?, // $付き
            @SerializedName("discounts") val discounts: List<Discount> = listOf(),
            @SerializedName("invoice_order_id") val invoiceOrderId: String?,
            @SerializedName("invoice_order_url") val invoiceOrderUrl: String?
        ) {
            data class Discount(
                @SerializedName("price") val price: String = "" // $付き
            )
        }
    }

    data class UpdateAmountAndQuantity(
        val amount: String,
        val quantity: String,
        val updatedAt: Date
    )

    /**
     * The UpdateAmountAndQuantity constant has the same name as the nested data class above, so
     * refer to each by its qualified name to avoid confusion.
     */
    enum class ActionType {
        Unknown,
        Create,
        Cancel,
        Update,
        Invalidate,
        UpdateAmountAndQuantity,
        Processing,
        Complete
    }

    val actionType: MqttAction.ActionType
        get() {
            // Matching is on the exact lowercase string. For example, "receive" yields Processing,
            // while "Cancel" with a capital C or a null action falls through to Unknown.
            return when (action) {
                "invalidate" -> ActionType.Invalidate
                "cancel" -> ActionType.Cancel
                "create" -> ActionType.Create
                "update" -> ActionType.Update
                "complete" -> ActionType.Complete
                "receive" -> ActionType.Processing
                "update_amount_and_quantity" -> ActionType.UpdateAmountAndQuantity
                else -> ActionType.Unknown
            }
        }

    val requestType: RequestType2
        get() {
            // "payment_token" selects NorraRioScanningProcess. A null type or any unlisted value
            // gives Unknown, so callers must handle that case.
            return when (type) {
                "payment_token" -> RequestType2.NorraRioScanningProcess
                "self_service_refueling_request" -> RequestType2.SelfServiceRefuelingRequest
                "approve_payment_request" -> RequestType2.ApprovePaymentRequest
                else -> RequestType2.Unknown
            }
        }

    enum class RequestType2 {
        Unknown,
        ApprovePaymentRequest,
        SelfServiceRefuelingRequest,
        NorraRioScanningProcess
    }
}
