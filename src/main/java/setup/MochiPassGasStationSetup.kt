/*
 * Gas-station setup flow that needs a credit-card payment method and a MochiPass setting. The
 * inherited isComplete is true only when both items are complete.
 */
package setup

import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentSetupState
import app.payment.setup.SetupAction
import app.payment.setup.SetupAction.Default
import app.payment.setup.SetupAction.Hidden
import app.payment.setup.SetupAction.Navigation

class MochiPassGasStationSetup constructor(
    setupConfig: PaymentServiceSetupConfig,
    settingManager: PaymentUseCaseRegistry
) : ServiceSetup(settingManager, setupConfig) {

    override val title: String
        get() = "「快速通」加油站"

    /**
     * The credit card comes first, and buildItems keeps this order, so the card row sits above the
     * MochiPass row. The list is rebuilt on every access.
     */
    override val setupItems: List<PaymentSetupState>
        get() = listOf(
            PaymentSetupState.PaymentMethodSetupState.fromSetting(
                setting = settingManager.getCreditCardUseCase()
            ),
            PaymentSetupState.MochiPassSetupState.fromSetting(
                setting = settingManager.getMochiPassUseCase()
            )
        )

    /**
     * Uses the same text as the other gas-station flows for Default and Navigation, and an empty
     * string when Hidden.
     */
    override fun getDescription(setupAction: SetupAction) = when (setupAction) {
        is Default, is Navigation -> "前往支援加油站"
        is Hidden -> ""
    }
}
