/*
 * Takes the plate payload out of the response envelope and turns it into a domain LicensePlate
 * through toLicensePlate.
 */
package app.mapper

import app.api.ApiLicensePlate
import app.api.model.BaseResponse
import app.api.toLicensePlate
import com.cylemex.autopass.domain.model.LicensePlate

object LicensePlateResponseMapper : (BaseResponse<ApiLicensePlate>) -> LicensePlate {
    override fun invoke(response: BaseResponse<ApiLicensePlate>): LicensePlate {
        return response.data.toLicensePlate()
    }
}
