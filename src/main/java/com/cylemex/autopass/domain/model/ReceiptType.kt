/*
 * Models the receipt choice as a sealed hierarchy, so a `when` over it can be exhaustive; each
 * case carries only the fields its kind needs.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

sealed class ReceiptType : Serializable {
    data class Donate(
        val loveCode: String,
    ) : ReceiptType(), Serializable

    data class B2B(
        val ubn: String,
    ) : ReceiptType(), Serializable

    data class CarrierMobileBarcode(
        val barcode: String,
    ) : ReceiptType(), Serializable

    data class CarrierCitizenDigital(
        val citizenDigitalNumber: String,
    ) : ReceiptType(), Serializable

    /**
     * Only this case allows nulls, in city, area and address.
     */
    data class CarrierMember(
        val name: String,
        val phone: String,
        val city: String?,
        val area: String?,
        val address: String?,
    ) : ReceiptType(), Serializable
}
