/*
 * Gson-bound receipt issuance settings of an order, turned into the domain OrderReceiptInfo.
 */
package app.api

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.OrderReceiptInfo

data class ApiOrderReceiptInfo(
    @SerializedName("is_issuance") val isIssuance: Boolean,
    @SerializedName("issuer_type") val issuerType: String?,
    @SerializedName("vendor_type") val vendorType: String?,
    @SerializedName("non_issuance_type") val nonIssuanceType: String?
) {
    /**
     * Null issuer, vendor or non-issuance values go to OrderReceiptInfo.of unchanged, so that
     * factory decides how they combine with isIssuance.
     */
    fun toOrderReceiptInfo(): OrderReceiptInfo =
        OrderReceiptInfo.of(isIssuance, issuerType, vendorType, nonIssuanceType)
}
