/*
 * Setup flow chosen for PARKING_LOT_TAIPEI_PUBLIC, with three items: terms of service, credit card
 * and car plate. isComplete needs all three, so an incomplete terms item blocks completion even
 * when the card and plate are set.
 */
package setup

import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentSetupState
import app.payment.setup.SetupAction
import app.payment.setup.SetupAction.Default
import app.payment.setup.SetupAction.Hidden
import app.payment.setup.SetupAction.Navigation

class PublicParkingSetup constructor(
    setupConfig: PaymentServiceSetupConfig,
    settingManager: PaymentUseCaseRegistry
) : ServiceSetup(settingManager, setupConfig) {

    /**
     * This is shared with PrivateParkingSetup. With a Default action, buildItems returns four
     * rows: the three items, then ExploreNearby.
     */
    override val title: String
        get() = "「快速通」停車場"

    /**
     * The terms-of-service item comes first, so buildItems shows it above payment and plate. This
     * is the only setup here that passes showErrors = true.
     */
    override val setupItems: List<PaymentSetupState>
        get() = listOf(
            PaymentSetupState.PublicParkingSetupState.fromSetting(
                setting = settingManager.getTermOfServiceUseCase()
            ),
            PaymentSetupState.PaymentMethodSetupState.fromSetting(
                setting = settingManager.getCreditCardUseCase()
            ),
            PaymentSetupState.CarPlateSetupState.fromSetting(
                setting = settingManager.getCarPlateUseCase(),
                showErrors = true
            )
        )

    override fun getDescription(setupAction: SetupAction) = when (setupAction) {
        is Default, is Navigation -> "前往支援停車場"
        is Hidden -> ""
    }
}
