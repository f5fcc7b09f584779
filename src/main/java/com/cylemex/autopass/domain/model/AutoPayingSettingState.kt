/*
 * Four fixed states pairing whether auto paying is on with whether payment setup is still needed.
 */
package com.cylemex.autopass.domain.model

sealed class AutoPayingSettingState {
    object On : AutoPayingSettingState()
    object OnNeedPaymentSetting : AutoPayingSettingState()
    object Off : AutoPayingSettingState()
    object OffNeedPaymentSetting : AutoPayingSettingState()
}
