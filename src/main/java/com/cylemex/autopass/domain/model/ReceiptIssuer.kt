/*
 * Parses issuer strings into an enum, falling back to UNKNOWN.
 */
package com.cylemex.autopass.domain.model

enum class ReceiptIssuer {
    AUTOPASS,
    PARTNER,
    UNKNOWN;

    companion object {
        fun from(value: String?): ReceiptIssuer {
            // Case-sensitive, so "Autopass" or null maps to UNKNOWN.
            return when (value) {
                "autopass" -> AUTOPASS
                "partner" -> PARTNER
                else -> UNKNOWN
            }
        }
    }
}
