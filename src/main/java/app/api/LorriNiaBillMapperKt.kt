/*
 * Copies a deserialized bill into the domain LorriNiaBill, with no conversion of values.
 */
package app.api

import com.cylemex.autopass.domain.model.LorriNiaBill

fun ApiLorriNiaBill.toLorriNiaBill() = LorriNiaBill(
    plateNumber = plateNumber,
    amount = amount,
    cityName = cityName,
    code = code,
    expiresDate = expiresDate,
    parkingDate = parkingDate,
)
