/*
 * Provides composable lambdas for credit card onboarding: a progress bar fixed at the card setup
 * step, and the card number entry view.
 */
package app.login

import androidx.compose.runtime.Composable
import app.util.view.CreditCardNumberSafeView
import app.util.view.OnboardingFlowProgressbar
import app.util.view.OnboardingStep

object CreditCardComposables {
    val creditCardTutorialComposable: @Composable () -> Unit = {
        OnboardingFlowProgressbar(currentStep = OnboardingStep.SETUP_CREDIT_CARD)
    }

    val creditCardInfoComposable: @Composable () -> Unit = {
        CreditCardNumberSafeView()
    }
}
