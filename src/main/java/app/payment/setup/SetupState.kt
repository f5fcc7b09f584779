/*
 * Models a payment setup flow as a closed hierarchy, so a when over SetupState must cover every
 * subtype: pending or failed steps, finished steps, and two destinations carrying the setup
 * config.
 */
package app.payment.setup

sealed class SetupState {
   /**
    * Keep errorText null unless the step failed; any non-null value maps to ERROR.
    */
   data class Setup(
      val stepInfo: SetupStep,
      val iconResId: Int,
      val actionText: String,
      val hintText: String? = null,
      val subHintText: String? = null,
      val errorText: String? = null
   ): SetupState()

   /**
    * Always resolves to COMPLETE, whatever its fields hold.
    */
   data class Completed(
      val stepInfo: SetupStep,
      val titleText: String,
      val actionText: String?,
      val enableChevron: Boolean
   ): SetupState()

   /**
    * Has the same fields as ExploreNearby, so only the subtype tells the two apart.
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
