/*
 * Copies a donation recipient's name and love code into ReceiptDonate.
 */
package app.api

import com.cylemex.autopass.domain.model.ReceiptDonate

fun DonateRecipient.toReceiptDonate(): ReceiptDonate = ReceiptDonate(
    name = name,
    loveCode = loveCode,
)
