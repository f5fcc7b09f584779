/*
 * Two manual payment options: by search or by scan.
 */
package com.cylemex.autopass.domain.model

enum class LorriNiaManualPaymentMethod {
    SEARCH_PAY,
    SCAN_PAY
}
