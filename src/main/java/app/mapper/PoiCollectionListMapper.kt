/*
 * Converts each POI collection in a list response into a domain PoiCollection via toPoiCollection,
 * keeping their order, so an empty list maps to an empty list.
 */
package app.mapper

import api.poi.ApiPoiCollection
import api.poi.toPoiCollection
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.poi.PoiCollection

internal object PoiCollectionListMapper :
    (BaseResponse<List<ApiPoiCollection>>) -> List<PoiCollection> {
    override fun invoke(response: BaseResponse<List<ApiPoiCollection>>): List<PoiCollection> = response.data.map { it.toPoiCollection() }
}
