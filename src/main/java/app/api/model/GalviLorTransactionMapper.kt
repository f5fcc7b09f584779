/*
 * Copies the response fields into a GalviLorTransaction unchanged, passing createdAt as createAt.
 */
package app.api.model

import com.cylemex.autopass.domain.model.GalviLorTransaction

internal fun GalviLorTransactionResponse.toGalviLorTransaction() = GalviLorTransaction(
    title = title,
    url = url,
    balance = balance,
    startAt = startAt,
    endAt = endAt,
    createAt = createdAt
)
