/*
 * Callbacks a setup screen receives when a step's button is pressed or a payment service type is
 * chosen.
 */
package app.payment.servicesetup

import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupStep
import com.cylemex.autopass.domain.model.PaymentServiceType

interface PaymentSetupListener {
    fun onStepAction(config: PaymentServiceSetupConfig)
    fun onServiceTypeSelected(step: SetupStep, serviceType: PaymentServiceType)
}
