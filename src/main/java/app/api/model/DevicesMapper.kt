package app.api.model

import com.cylemex.autopass.domain.model.Devices

/**
 * Copies id, uid and userId one-to-one with no conversion.
 */
internal fun DevicesResponseBody.toDevices() = Devices(
    id = id,
    uid = uid,
    userId = userId
)
