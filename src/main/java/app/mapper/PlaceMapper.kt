/*
 * Hands the response's PlaceDetails payload to PlaceDtoMapper.toPlace, which produces the domain
 * Place model.
 */
package app.mapper

import app.api.google.PlaceDetails
import app.api.google.PlaceDtoMapper
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.google.Place

internal object PlaceMapper :
    (BaseResponse<PlaceDetails>) -> Place {
    override fun invoke(it: BaseResponse<PlaceDetails>): Place = PlaceDtoMapper.toPlace(it.data)
}
