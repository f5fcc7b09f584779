/*
 * Parses issue-method strings into an enum.
 */
package com.cylemex.autopass.domain.model

enum class ReceiptIssueMethod {
    ON_SITE,
    UNKNOWN;

    companion object {
        fun from(value: String?): ReceiptIssueMethod {
            // Exact, case-sensitive match; null or any other text yields UNKNOWN.
            return if (value == "onsite") ON_SITE else UNKNOWN
        }
    }
}
