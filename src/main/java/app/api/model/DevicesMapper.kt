package app.api.model

import com.cylemex.autopass.domain.model.Devices

/**
 * Copies balance, yuaBalance and username one-to-one with no conversion.
 */
internal fun DevicesResponseBody.toDevices() = Devices(
    balance = balance,
    yuaBalance = yuaBalance,
    username = username
)
