/*
 * Pairs a payment service type with whether its bottom button is enabled.
 */
package app.payment.setup

import com.cylemex.autopass.domain.model.PaymentServiceType

data class PaymentServiceSetupBottomButtonUiState(
    val paymentServiceType: PaymentServiceType,
    val enabled: Boolean
)
