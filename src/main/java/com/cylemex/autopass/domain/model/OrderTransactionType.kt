/*
 * Serializable key and display name pair for a kind of order transaction.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class OrderTransactionType(
    val key: String,
    val name: String
) : Serializable
