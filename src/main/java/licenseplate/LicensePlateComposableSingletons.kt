/*
 * Holds a single composable lambda that draws the onboarding progress bar at the car-plate setup
 * step.
 */
package licenseplate

import androidx.compose.runtime.Composable
import app.util.view.OnboardingFlowProgressbar
import app.util.view.OnboardingStep

internal object LicensePlateComposableSingletons {
  val licensePlateLambda: @Composable () -> Unit = {
      OnboardingFlowProgressbar(OnboardingStep.SETUP_CAR_PLATE)
  }
}
