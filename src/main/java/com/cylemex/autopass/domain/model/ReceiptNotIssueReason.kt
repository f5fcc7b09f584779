/*
 * Parses a not-issued reason string; every input, null included, yields UNKNOWN.
 */
package com.cylemex.autopass.domain.model

enum class ReceiptNotIssueReason {
    UNKNOWN;

    companion object {
        fun from(value: String?): ReceiptNotIssueReason {
            return UNKNOWN
        }
    }
}
