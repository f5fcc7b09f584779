/*
 * Serializable pair of a wallet token and its state, both kept as raw strings.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class MochipayWallet(
    val token: String,
    val state: String
) : Serializable
