/*
 * Gas-station setup flow whose only setup item is one payment-method state built from the
 * registry. Its title and its descriptions are fixed strings.
 */
package setup

import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentSetupState
import app.payment.setup.SetupAction
import app.payment.setup.SetupAction.Default
import app.payment.setup.SetupAction.Hidden
import app.payment.setup.SetupAction.Navigation

class BarcodeGasStationSetup constructor(
    setupConfig: PaymentServiceSetupConfig,
    settingManager: PaymentUseCaseRegistry
) : ServiceSetup(settingManager, setupConfig) {

    override val title: String
        get() = "「條碼付」加油站"

    /**
     * The getter builds a new list on each access, so completion reflects the setting's state at
     * the moment it is read.
     */
    override val setupItems: List<PaymentSetupState>
        get() = listOf(
            PaymentSetupState.PaymentMethodSetupState.fromSetting(
                setting = settingManager.getLinePayUseCase()
            )
        )

    /**
     * Default and Navigation share one description and Hidden gets an empty string. A new
     * SetupAction subtype would need its own branch here, since there is no else.
     */
    override fun getDescription(setupAction: SetupAction) = when (setupAction) {
        is Default, is Navigation -> "前往支援加油站"
        is Hidden -> ""
    }
}
