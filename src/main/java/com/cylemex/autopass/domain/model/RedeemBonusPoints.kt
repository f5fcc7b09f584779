/*
 * Bundles an enabled flag with the sidebar and dialog texts for bonus-point redemption.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class RedeemBonusPoints(
    val enabled: Boolean,
    val sidebarTitle: String,
    val dialogTitle: String,
    val dialogMessage: String
) : Serializable
