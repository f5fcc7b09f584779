/*
 * Empty fallback flow for UNKNOWN service types, with no title, no description and no items.
 * buildItems returns an empty list, so not even an action row appears, while isComplete is true
 * because all() over no items holds.
 */
package setup

import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentSetupState
import app.payment.setup.SetupAction
import app.payment.setup.SetupState

class UnknownSetup constructor(
    settingManager: PaymentUseCaseRegistry
) : ServiceSetup(
    settingManager,
    PaymentServiceSetupConfig.forUnknown()
) {
    override fun getDescription(setupAction: SetupAction): String = ""

    override val setupItems: List<PaymentSetupState>
        get() = emptyList()

    override val title: String
        get() = ""

    override fun buildItems(): List<SetupState> = emptyList()
}
