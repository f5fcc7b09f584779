/*
 * Converts the enveloped license plate payload with toLicensePlate, using the same steps as
 * LicensePlateBodyMapper.
 */
package app.mapper

import app.api.ApiLicensePlate
import app.api.model.BaseResponse
import app.api.toLicensePlate
import com.cylemex.autopass.domain.model.LicensePlate

object LicensePlateDataMapper : (BaseResponse<ApiLicensePlate>) -> LicensePlate {
    override fun invoke(it: BaseResponse<ApiLicensePlate>): LicensePlate {
        return it.data.toLicensePlate()
    }
}
