package licenseplate

import app.util.view.OnboardingFlowProgressbar
import app.util.view.OnboardingStep

internal object LicensePlateComposableSingletons {
  val licensePlateLambda: Function2<N.l_2, Int, Unit> = V.c_2.c(-565035266,
    false) {
      composer: N.l_2, changed: Int ->
    if ((changed and 0xb) == 2 && composer.s()) {
      composer.y()
    } else {
      // The progress bar always shows the SETUP_CAR_PLATE onboarding step.
      OnboardingFlowProgressbar.render(OnboardingStep.SETUP_CAR_PLATE, composer, 6)
    }
  }
}
