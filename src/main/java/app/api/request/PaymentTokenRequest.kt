/*
 * Sends a payment token with its transaction ID, and marks whether it becomes the default
 * distributor.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

class PaymentTokenRequest(@SerializedName("token") private val token: String,
                          @SerializedName("transaction_id") private val transactionId: String,
                          @SerializedName("default_distributor") private val defaultDistributor: Boolean)
