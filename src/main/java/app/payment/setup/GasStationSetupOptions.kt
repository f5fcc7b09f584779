/*
 * Decides which gas-station setup variants to offer for a given setup config. countSetupOptions
 * returns a fixed number chosen by entrance and service type. listSetupOptions expands a
 * gas-station config from the explore sheet into three per-type copies. For any other entrance or
 * non-gas-station type, both methods fall back to a neutral result: a count of 0 or a list holding
 * just the input.
 */
package app.payment.setup

import com.cylemex.autopass.domain.model.PaymentServiceType

object GasStationSetupOptions {
    fun countSetupOptions(setupConfig: PaymentServiceSetupConfig): Int {
        var count = 0
        if (PaymentServiceType.isGasStation(setupConfig.paymentServiceType)) {
            // Only the explore-sheet entrance can yield a non-zero count; any other entrance
            // leaves count at 0.
            when (setupConfig.entrance) {
                SetupEntrance.EXPLORE_BOTTOM_SHEET -> {
                    // MOCHI_PASS maps to 1 and BARCODE_PAYMENT maps to 2; any other type keeps
                    // count at 0.
                    when (setupConfig.paymentServiceType) {
                        PaymentServiceType.GAS_STATION_MOCHI_PASS -> {
                            count = 1
                        }
                        PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> {
                            count = 2
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
        return count
    }

    fun listSetupOptions(setupConfig: PaymentServiceSetupConfig): List<PaymentServiceSetupConfig> {
        return if (PaymentServiceType.isGasStation(setupConfig.paymentServiceType)) {
            when (setupConfig.entrance) {
                SetupEntrance.EXPLORE_BOTTOM_SHEET -> {
                    // The copies keep the input's action, entrance and payload and differ only in
                    // paymentServiceType, so the option order is fixed here.
                    listOf(
                        setupConfig.copy(paymentServiceType = PaymentServiceType.GAS_STATION_MOCHI_PAY),
                        setupConfig.copy(paymentServiceType = PaymentServiceType.GAS_STATION_MOCHI_PASS),
                        setupConfig.copy(paymentServiceType = PaymentServiceType.GAS_STATION_BARCODE_PAYMENT),
                    )
                }
                else -> {
                    // Any other entrance returns the input unchanged as a single-item list.
                    listOf(setupConfig)
                }
            }
        } else {
            listOf(setupConfig)
        }
    }
}
