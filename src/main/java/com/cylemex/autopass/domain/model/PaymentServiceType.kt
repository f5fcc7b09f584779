/*
 * Classifies which payment flow a point of interest supports. from inspects the runtime type of a
 * Poi and its support flags to pick one value. isParkingLot and isGasStation group the values into
 * families, so callers can branch without listing each constant.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi

import java.io.Serializable

/**
 * 代表支援的付款情況
 */
enum class PaymentServiceType : Serializable {
    UNKNOWN,
    // 民營停車場
    PARKING_LOT_PRIVATELY_OWNED,
    // 台北市停車場
    PARKING_LOT_TAIPEI_PUBLIC,
    GAS_STATION_MOCHI_PAY,
    GAS_STATION_MOCHI_PASS,
    GAS_STATION_BARCODE_PAYMENT;

    companion object {
        /**
         * UNKNOWN belongs to neither this family nor the gas station one.
         */
        fun isParkingLot(type: PaymentServiceType): Boolean {
            return when (type) {
                PARKING_LOT_PRIVATELY_OWNED, PARKING_LOT_TAIPEI_PUBLIC -> true
                else -> false
            }
        }

        fun isGasStation(type: PaymentServiceType): Boolean {
            return when (type) {
                GAS_STATION_MOCHI_PAY, GAS_STATION_MOCHI_PASS, GAS_STATION_BARCODE_PAYMENT -> true
                else -> false
            }
        }

        /**
         * A null Poi, or one that is neither a ParkingLot nor a GasStation, yields UNKNOWN.
         */
        fun from(poi: Poi?): PaymentServiceType {
            return if (poi is ParkingLot) {
                if (poi.isSupportPayTaipei)
                    PARKING_LOT_TAIPEI_PUBLIC
                else
                    PARKING_LOT_PRIVATELY_OWNED
            } else if (poi is GasStation) {
                // The flags are checked in order, so a station that supports both MochiPay and
                // MochiPass maps to GAS_STATION_MOCHI_PAY.
                when {
                    poi.isSupportMochiPay -> {
                        GAS_STATION_MOCHI_PAY
                    }
                    poi.isSupportMochiPass -> {
                        GAS_STATION_MOCHI_PASS
                    }
                    poi.isSupportNorraRio -> {
                        GAS_STATION_BARCODE_PAYMENT
                    }
                    else -> {
                        UNKNOWN
                    }
                }
            } else {
                UNKNOWN
            }
        }
    }
}
