/*
 * Gson target for one transaction's detail, with amounts kept as strings; InvoiceRequestMapper
 * copies it field by field into InvoiceRequest, so every lateinit key must be in the response or
 * the mapping throws.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiTransactionDetail {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("chain_store_name")
    lateinit var chainStoreName: String

    @SerializedName("transaction_type")
    lateinit var transactionType: String

    /**
     * Becomes InvoiceRequest.transactionTypeName.
     */
    @SerializedName("transaction_type_i18n")
    lateinit var transactionTypeI18n: String

    @SerializedName("request_description")
    var requestDescription: String? = null

    @SerializedName("plate_number")
    lateinit var plateNumber: String

    @SerializedName("state")
    lateinit var state: String

    @SerializedName("payment_state")
    lateinit var paymentState: String

    @SerializedName("item_amount")
    lateinit var itemAmount: String

    @SerializedName("discount_amount")
    lateinit var discountAmount: String

    @SerializedName("amount")
    lateinit var amount: String

    /**
     * An Int here, unlike ApiOtp's Long; stays 0 when absent.
     */
    @SerializedName("expires_in")
    var expiresIn: Int = 0

    @SerializedName("mochipay_issue_receipt")
    var mochipayIssueReceipt: Boolean = false

    /**
     * Mapped to orderUrl; null when not given.
     */
    @SerializedName("invoice_order_url")
    var invoiceOrderUrl: String? = null
}
