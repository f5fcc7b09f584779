package app.payment.setup

import app.payment.setup.PaymentSetupStep as SetupStep

sealed class SetupState {
   /**
    * Keep errorMsg null unless the step failed; any non-null value maps to ERROR.
    */
   data class Setup(
      val type: SetupStep,
      val imgRes: Int,
      val title: String,
      val action: String = "",
      val hint: String? = null,
      val errorMsg: String? = null
   ): SetupState()

   data class Completed(
      val type: SetupStep,
      val title: String,
      val hint: String?,
      val clickable: Boolean
   ): SetupState()

   /**
    * Same fields as ExploreNearby; only the subtype tells them apart.
    */
   data class Navigate(
      val title: String,
      val isAllStepDone: Boolean,
      val setupConfig: PaymentServiceSetupConfig,
   ): SetupState()

   data class ExploreNearby(
      val title: String,
      val isAllStepDone: Boolean,
      val setupConfig: PaymentServiceSetupConfig,
   ): SetupState()
}
