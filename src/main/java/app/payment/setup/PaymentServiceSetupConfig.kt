/*
 * Carries the inputs for starting a payment-service setup: which service, what action to take,
 * which entrance it came from and an optional analytics payload. The companion factories build the
 * three standard shapes, and the class implements java.io.Serializable.
 */
package app.payment.setup

import analytics.PoiEventPayload
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.StationInfo
import java.io.Serializable

data class PaymentServiceSetupConfig(
    val paymentServiceType: PaymentServiceType,
    val setupAction: SetupAction,
    val entrance: SetupEntrance,
    val eventPayload: PoiEventPayload? = null
) : Serializable {
    companion object {
        /**
         * Explore-sheet entry with the default action and no event payload.
         */
        fun forPaymentService(paymentServiceType: PaymentServiceType): PaymentServiceSetupConfig {
            return PaymentServiceSetupConfig(
                paymentServiceType = paymentServiceType,
                setupAction = SetupAction.Default,
                entrance = SetupEntrance.EXPLORE_BOTTOM_SHEET,
            )
        }

        /**
         * Service type, station info and event payload are all derived from the same poi, which
         * may be null; what each helper returns for null is up to that helper.
         */
        fun fromPoi(poi: Poi?): PaymentServiceSetupConfig {
            val eventPayload = PoiEventPayload.toPayload(poi)
            val stationInfo = StationInfo.from(poi)
            return PaymentServiceSetupConfig(
                paymentServiceType = PaymentServiceType.from(poi),
                setupAction = SetupAction.Navigation(stationInfo),
                entrance = SetupEntrance.POI_BOTTOM_SHEET,
                eventPayload = eventPayload,
            )
        }

        /**
         * Fallback config with UNKNOWN type, a hidden action and the NONE entrance.
         */
        fun forUnknown(): PaymentServiceSetupConfig {
            return PaymentServiceSetupConfig(
                paymentServiceType = PaymentServiceType.UNKNOWN,
                setupAction = SetupAction.Hidden,
                entrance = SetupEntrance.NONE,
            )
        }
    }
}
