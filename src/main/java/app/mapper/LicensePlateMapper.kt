/*
 * Unwraps the data payload of a license plate response and converts it to the domain LicensePlate
 * through toLicensePlate.
 */
package app.mapper

import app.api.ApiLicensePlate
import app.api.model.BaseResponse
import app.api.toLicensePlate
import com.cylemex.autopass.domain.model.LicensePlate

internal object LicensePlateMapper :
    (BaseResponse<ApiLicensePlate>) -> LicensePlate {
    override fun invoke(it: BaseResponse<ApiLicensePlate>): LicensePlate = it.data.toLicensePlate()
}
