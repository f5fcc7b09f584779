/*
 * Works out which payment setup step the user still lacks and either prompts for it in a dialog or
 * opens a web page. handleNextStep resolves the step from the injected PaymentSettingUseCase and
 * passes showSetupDialog a lambda that starts the matching screen. That lambda runs only when the
 * user presses the positive button. The Coordinator's payment events record when the dialog is
 * shown, confirmed or cancelled.
 */
package app.payment.servicesetup

import android.app.Activity
import app.base.BaseView
import app.config.AppConfig
import tracking.Coordinator
import app.payment.PaymentSettingUseCase
import app.payment.setup.PaymentSetupStep
import actiondialog.InfoDialog
import com.cylemex.autopass.R
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentServicePresenter(
    private val activity: Activity,
    private val baseView: BaseView
) : KoinComponent {

    /**
     * Both dependencies come from Koin through lazy delegates, so they are looked up on first use,
     * not at construction.
     */
    private val setupViewModel: PaymentSettingUseCase by inject()
    private val paymentViewModel: Coordinator by inject()

    fun handleNextStep() {
        // Any step other than the four handled below falls to the else branch and does nothing.
        val step = PaymentSetupStep.resolve(setupViewModel)

        when (step) {
            // Both car plate branches open the same screen and differ only in the first flag:
            // false here, where the payment method is also missing, and true when only the plate
            // is missing.
            PaymentSetupStep.SETUP_CAR_PLATE_AND_PAYMENT_METHOD -> showSetupDialog(step) {
                CarPlateSettingsActivity.start(activity, false, false)
            }

            PaymentSetupStep.SETUP_CAR_PLATE -> showSetupDialog(step) {
                CarPlateSettingsActivity.start(activity, true, false)
            }

            PaymentSetupStep.SETUP_PAYMENT_METHOD -> showSetupDialog(step) {
                PaymentMethodActivity.start(activity)
            }

            PaymentSetupStep.NONE -> {
                // NONE means nothing is left to set up, so no dialog is shown and the configured
                // page opens through the view.
                baseView.openWebPage(AppConfig.myMochipassUrl)
            }

            else -> Unit
        }
    }

    // Prompts for the missing setup step and tracks whether the user confirms or dismisses.
    private fun showSetupDialog(
        step: PaymentSetupStep,
        onDone: () -> Unit
    ) {
        // The view event is tracked before the dialog is shown, once for each call.
        paymentViewModel.paymentEvents().trackRemainStepView(step)
        InfoDialog(activity) {
            title = step.title
            message = step.message
            positiveText = activity.getString(R.string.go_to_setup)

            // The confirm event is tracked before onDone starts the next screen.
            positiveClick = {
                paymentViewModel.paymentEvents().trackRemainStepGoSetup(step)
                onDone()
            }
            negativeText = activity.getString(R.string.cancel)

            negativeClick = {
                paymentViewModel.paymentEvents().trackRemainStepCancel(step)
            }
        }.show()

    }

}
