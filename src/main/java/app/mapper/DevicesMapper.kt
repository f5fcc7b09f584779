/*
 * Acts as a function value that unwraps a response's data payload and converts it to the domain
 * Devices model through toDevices.
 */
package app.mapper

import app.api.model.BaseResponse
import app.api.model.DevicesResponseBody
import app.api.model.toDevices
import com.cylemex.autopass.domain.model.Devices

internal object DevicesMapper :
    (BaseResponse<DevicesResponseBody>) -> Devices {
    override fun invoke(it: BaseResponse<DevicesResponseBody>): Devices = it.data.toDevices()
}
