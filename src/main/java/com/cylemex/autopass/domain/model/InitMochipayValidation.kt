/*
 * Serializable pair of transaction id and merchant uid, passed as one object.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class InitMochipayValidation(
    val transactionId: String,
    val merchantUid: String
):Serializable {
}
