/*
 * Defines a closed set of special map requests as Parcelable cases, each carrying only the data
 * that case needs.
 */
package com.cylemex.autopass.page.maps.special

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.ai.SearchIntentionModel

sealed class MapSpecialItem : Parcelable {
    @Parcelize
    data class OpenPoiCard(val poiId: String, val expanded: Boolean) : MapSpecialItem()
    @Parcelize
    data class CollectionMap(val collectionDescription: String) : MapSpecialItem()
    /**
     * Parcelize can only write this case if SearchIntentionModel is itself parcelable.
     */
    @Parcelize
    data class MochiSearchMap(val searchIntention: SearchIntentionModel) : MapSpecialItem()
    @Parcelize
    data class BenefitMap(val creditCardCategoryId: String) : MapSpecialItem()
    @Parcelize
    data class PaymentMethodMap(val paymentMethodIds: List<String>) : MapSpecialItem()
}
