/*
 * Holds an AI search intention together with the user's own words as a Parcelable, so it can
 * travel in an Intent or a Bundle. The companion's create fills it from a SearchIntention and the
 * input, renaming fields as it copies them.
 */
package app.ai

import android.os.Parcelable
import com.cylemex.autopass.domain.model.SearchIntention
import kotlinx.parcelize.Parcelize

/** What an AI (voice or text) search asked for, with the spoken query, as the special map reads it. */
@Parcelize
data class SearchIntentionModel(
    val searchId: String,
    val query: String,
    val locationName: String?,
    val placeName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val spaceMode: String,
    val poiType: String?,
    val supplier: String?,
    val payMethod: List<String>,
    val poiSupplier: List<String>,
    val freeDiscountOnly: Boolean?,
    val maxPrice: Int?,
    val supportMoto: Boolean?,
    val inCooperationOnly: Boolean?,
    val supportPayTaipei: Boolean?,
) : Parcelable {
    companion object {
        /**
         * Both locationName and placeName take intention.target, and query comes from voiceInput
         * rather than the intention. spaceMode is computed by getPoiTypeValue, while poiType keeps
         * the raw value. The nullable filters stay null when the intention leaves them unset.
         */
        fun create(intention: SearchIntention, voiceInput: String) = SearchIntentionModel(
            searchId = intention.searchId,
            query = voiceInput,
            locationName = intention.target,
            placeName = intention.target,
            latitude = intention.lat,
            longitude = intention.lng,
            spaceMode = intention.getPoiTypeValue(),
            poiType = intention.poiType,
            supplier = intention.gasSupplier,
            payMethod = intention.paymentMethod,
            poiSupplier = intention.poiScenario,
            freeDiscountOnly = intention.freeParking,
            maxPrice = intention.price,
            supportMoto = intention.supportScooter,
            inCooperationOnly = intention.isInCooperated,
            supportPayTaipei = intention.supportPublicParkingLot,
        )
    }
}
