/*
 * Gas-station setup flow that asks for a credit card and a car plate. It differs from
 * PrivateParkingSetup only in its title and in its description text.
 */
package setup

import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentSetupState
import app.payment.setup.SetupAction
import app.payment.setup.SetupAction.Default
import app.payment.setup.SetupAction.Hidden
import app.payment.setup.SetupAction.Navigation

/**
 * The registry parameter is named adapter here, but it is handed to ServiceSetup, and setupItems
 * reads it back through the inherited settingManager.
 */
class MochiPayGasStationSetup constructor(
    setupConfig: PaymentServiceSetupConfig,
    adapter: PaymentUseCaseRegistry
) : ServiceSetup(adapter, setupConfig) {

    override val title: String
        get() = "「麻吉付」加油站"

    /**
     * Same items as PrivateParkingSetup. showErrors is false, so the plate step does not report
     * Taipei public-parking binding failures.
     */
    override val setupItems: List<PaymentSetupState>
        get() = listOf(
            PaymentSetupState.PaymentMethodSetupState.fromSetting(
                setting = settingManager.getCreditCardUseCase()
            ),
            PaymentSetupState.CarPlateSetupState.fromSetting(
                setting = settingManager.getCarPlateUseCase(),
                showErrors = false
            )
        )

    /**
     * The description is shared by Default and Navigation and is empty when Hidden.
     */
    override fun getDescription(setupAction: SetupAction) = when (setupAction) {
        is Default, is Navigation -> "前往支援加油站"
        is Hidden -> ""
    }
}
