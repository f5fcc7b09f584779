/*
 * Bundles a service type with a setup action as the input to the banner builder. It is
 * Serializable, but serializing a Navigation action also needs its StationInfo to be serializable,
 * or a NotSerializableException is thrown.
 */
package app.payment.setup

import com.cylemex.autopass.domain.model.PaymentServiceType

import java.io.Serializable

data class PaymentServiceSetupBannerWordingCommand(
    val serviceType: PaymentServiceType,
    val setupAction: SetupAction
) : Serializable {
    companion object FACTORY {
        /**
         * Passes the arguments straight to the constructor with no checks.
         */
        fun create(
            serviceType: PaymentServiceType,
            setupAction: SetupAction
        ): PaymentServiceSetupBannerWordingCommand {
            return PaymentServiceSetupBannerWordingCommand(
                serviceType,
                setupAction,
            )
        }
    }
}
