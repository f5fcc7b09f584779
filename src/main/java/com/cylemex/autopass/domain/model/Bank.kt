/*
 * Serializable bank descriptor whose background color is stored as a plain string.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class Bank(
    val name: String,
    val shortName: String,
    val backgroundColor: String
) : Serializable
