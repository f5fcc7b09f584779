/*
 * Either No, or Yes holding the bank short name and latestFourCode.
 */
package com.cylemex.autopass.domain.model

sealed class PaymentSetting {
    object No : PaymentSetting()
    data class Yes(
        val bankShortName: String,
        val latestFourCode: String
    ) : PaymentSetting()
}
