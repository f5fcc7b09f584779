/*
 * Converts each ApiLicensePlate in the response's data list to a domain LicensePlate with
 * toLicensePlate, keeping order. An empty list stays empty.
 */
package app.mapper

import app.api.ApiLicensePlate
import app.api.model.BaseResponse
import app.api.toLicensePlate
import com.cylemex.autopass.domain.model.LicensePlate

internal object LicensePlateListMapper : Function1<BaseResponse<List<ApiLicensePlate>>, List<LicensePlate>> {
    override fun invoke(response: BaseResponse<List<ApiLicensePlate>>): List<LicensePlate> {
        return response.data.map(ApiLicensePlate::toLicensePlate)
    }
}
