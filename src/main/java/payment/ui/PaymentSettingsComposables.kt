/*
 * Exposes a composable lambda that shows the card number view.
 */
package payment.ui

import androidx.compose.runtime.Composable
import app.util.view.CreditCardNumberSafeView

object PaymentSettingsComposables {

    val paymentSettingsLambda: @Composable () -> Unit = {
        CreditCardNumberSafeView()
    }
}
