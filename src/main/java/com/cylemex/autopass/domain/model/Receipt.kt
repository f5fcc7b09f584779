/*
 * Holds one receipt's settings as a flat record: a required type string plus optional fields, each
 * defaulting to null.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class Receipt(
    val type: String,
    val name: String? = null,
    val phone: String? = null,
    val city: String? = null,
    val area: String? = null,
    val address: String? = null,
    val barcode: String? = null,
    val loveCode: String? = null,
    val ubn: String? = null,
    val citizenDigitalNumber: String? = null
) : Serializable
