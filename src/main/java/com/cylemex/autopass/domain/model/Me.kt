/*
 * Holds a member's profile and turns raw stored strings into typed values: defaultGas() maps a
 * stored fuel code to a Gasoline, and receipt() maps the stored Receipt's type to a matching
 * ReceiptType.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class Me(
    val userId: String,
    val mobile: String,
    val email: String,
    val displayName: String,

    private val receipt: Receipt = Receipt(""),
    val maxVehicleCount: Int,
    val galviLor: GalviLor = GalviLor(),
    val city: Cities = Cities(),
    val enableLorriNiaAutoPaying: Boolean = false,
    val frozen: Boolean = false,
    val defaultDistributor: Boolean = false,
    val creditCard: CreditCard? = null,
    private val defaultGas: String? = null,
    val walletPasswordEnabled: Boolean = false,
    val rankProfile: Board? = null,
    val isMochiPassMember: Boolean

) : Serializable {
    /**
     * Any code other than the four listed, null included, gives Gasoline.None.
     */
    fun defaultGas(): Gasoline = when (defaultGas) {
        "gas_98" -> Gasoline98
        "gas_95" -> Gasoline95
        "gas_92" -> Gasoline92
        "diesel" -> Diesel
        else -> Gasoline.None
    }

    /**
     * True only when the stored code is one of the four known fuel codes.
     */
    fun hasDefaultGasType(): Boolean {
        return defaultGas() != Gasoline.None
    }

    fun receipt(): ReceiptType {
        // Each known type asserts its matching Receipt field with !!, so a null field throws; any
        // unknown type yields a CarrierMember with empty fields and the member's mobile.
        return when (receipt.type) {
            "carrier_member" -> {
                // Phone falls back to the member's mobile when the stored phone is null or empty.
                ReceiptType.CarrierMember(
                    name = receipt.name!!,
                    phone = if (receipt.phone.isNullOrEmpty()) mobile else receipt.phone,
                    city = receipt.city,
                    area = receipt.area,
                    address = receipt.address
                )
            }
            "carrier_mobile_barcode" -> ReceiptType.CarrierMobileBarcode(receipt.barcode!!)
            "carrier_citizen_digital" -> ReceiptType.CarrierCitizenDigital(receipt.citizenDigitalNumber!!)
            "donate" -> ReceiptType.Donate(receipt.loveCode!!)
            "b2b" -> ReceiptType.B2B(receipt.ubn!!)
            else -> ReceiptType.CarrierMember("", mobile, "", "", "")
        }
    }
}
