/*
 * Pairs a display name with a love code; both are non-null.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class ReceiptDonate(
    val name: String,
    val loveCode: String
) : Serializable
