/*
 * Pairs a transaction id with a merchant uid; both keys are required.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiTransactionInfo {
    @SerializedName("transaction_id")
    lateinit var transactionId: String

    @SerializedName("merchant_uid")
    lateinit var merchantUid: String
}
