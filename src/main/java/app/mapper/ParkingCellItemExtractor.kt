/*
 * Unwraps the ApiParkingCellItem payload of a response and converts it to the domain
 * ParkingCellItem with toParkingCellItem.
 */
package app.mapper

import app.api.ApiParkingCellItem
import app.api.model.BaseResponse
import com.cylemex.autopass.domain.model.refueling.ParkingCellItem

internal object ParkingCellItemExtractor : Function1<BaseResponse<ApiParkingCellItem>, ParkingCellItem> {
    override fun invoke(it: BaseResponse<ApiParkingCellItem>): ParkingCellItem {
        return it.data.toParkingCellItem()
    }
}
