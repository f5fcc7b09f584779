/*
 * Joins the converted bill list and the plate number from the response metadata into one
 * LorriNiaBillTy.
 */
package app.mapper

import app.api.ApiLorriNiaBill
import app.api.ApiVehiclePlate
import app.api.model.BaseResponseWithMetadata
import app.api.toLorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBillTy

object LorriNiaBillPageMapper :
    (BaseResponseWithMetadata<List<ApiLorriNiaBill>, ApiVehiclePlate>) -> LorriNiaBillTy {
    override fun invoke(response: BaseResponseWithMetadata<List<ApiLorriNiaBill>, ApiVehiclePlate>): LorriNiaBillTy {
        // Both data and meta must be present, because the !! turns a missing one into a
        // NullPointerException rather than a partial result.
        return LorriNiaBillTy(
            billList = response.data!!.map(ApiLorriNiaBill::toLorriNiaBill),
            plateNumber = response.meta!!.plateNumber
        )
    }
}
