/*
 * Supplies the auto-pay setup tutorial as a composable that renders the onboarding progress bar at
 * that step.
 */
package app.login

import androidx.compose.runtime.Composable
import app.util.view.OnboardingFlowProgressbar
import app.util.view.OnboardingStep

object AutoPayingTutorialComposables {
    val autoPayingTutorialComposable: @Composable () -> Unit = {
        OnboardingFlowProgressbar(currentStep = OnboardingStep.SETUP_ON_STREET_AUTO_PAY)
    }
}
