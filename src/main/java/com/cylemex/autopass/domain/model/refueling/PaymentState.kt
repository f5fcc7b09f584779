/*
 * Payment status that Gson reads and writes as each constant's lowercase serialized name.
 */
package com.cylemex.autopass.domain.model.refueling

import com.google.gson.annotations.SerializedName

enum class PaymentState {
    @SerializedName("pending")
    PENDING,

    @SerializedName("paid")
    PAID,

    @SerializedName("unpaid")
    UNPAID
}
