package com.cylemex.autopass.page.maps.special

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.cylemex.autopass.domain.model.SearchIntention

sealed class MapSpecialItem : Parcelable {
    @Parcelize
    data class OpenPoiCard(val poiId: String, val expanded: Boolean) : MapSpecialItem()
    @Parcelize
    data class CollectionMap(val poiDescription: String) : MapSpecialItem()
    @Parcelize
    data class MochiSearchMap(val searchIntention: SearchIntention) : MapSpecialItem()
    @Parcelize
    data class BenefitMap(val creditCardCategoryId: String) : MapSpecialItem()
    @Parcelize
    data class PaymentMethodMap(val paymentMethodIds: List<String>) : MapSpecialItem()
}
