package app.payment.setup

enum class SetupStatus(val label: String) {
   COMPLETE("已設定"),
   NOT_SETUP("未設定"),
   ERROR("錯誤");

   companion object Resolver {
      fun statusOfCompleted(item: SetupState.Completed): SetupStatus {
         return COMPLETE
      }

      /**
       * A blank errorText still counts as ERROR; only null gives NOT_SETUP.
       */
      fun statusOfSetup(item: SetupState.Setup): SetupStatus {
         return when {
            (item.errorText != null) -> ERROR
            else -> NOT_SETUP
         }
      }
   }
}
