/*
 * Returns the type field of a POI response's data payload as it is, with no conversion.
 */
package app.mapper

import app.api.model.ApiPoi
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.poi.PoiType

internal object PoiTypeMapper :
    (BaseResponse<ApiPoi>) -> PoiType {
    override fun invoke(it: BaseResponse<ApiPoi>): PoiType = it.data.type
}
