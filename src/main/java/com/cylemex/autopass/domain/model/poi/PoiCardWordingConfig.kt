/*
 * Pairs a wording string with a card type read from JSON through Gson, and maps the domain
 * PaymentServiceType onto that smaller set of types.
 */
package com.cylemex.autopass.domain.model.poi

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.PaymentServiceType

data class PoiCardWordingConfig(
	@SerializedName("paymentServiceType") val paymentServiceType: Type,
	@SerializedName("wording") val wording: String
) {
	companion object {
		/**
		 * The when has no else, so a new PaymentServiceType value stops compilation here until it
		 * is mapped.
		 */
		fun from(paymentServiceType: PaymentServiceType): Type {
			return when (paymentServiceType) {
				PaymentServiceType.UNKNOWN -> {
					Type.UNKNOWN
				}
				// Both parking lot service types collapse to PARKING_LOT_MOCHI_PAY, so callers
				// cannot tell them apart from the result.
				PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED -> {
					Type.PARKING_LOT_MOCHI_PAY
				}
				PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC -> {
					Type.PARKING_LOT_MOCHI_PAY
				}
				PaymentServiceType.GAS_STATION_MOCHI_PASS -> {
					Type.GAS_STATION_MOCHI_PASS
				}
				PaymentServiceType.GAS_STATION_MOCHI_PAY -> {
					Type.GAS_STATION_MOCHI_PAY
				}
				PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> {
					Type.GAS_STATION_BARCODE_PAYMENT
				}
			}
		}
	}

	enum class Type {
		UNKNOWN,
		PARKING_LOT_MOCHI_PAY,
		GAS_STATION_MOCHI_PAY,
		GAS_STATION_MOCHI_PASS,
		GAS_STATION_BARCODE_PAYMENT
	}
}
