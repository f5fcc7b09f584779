/*
 * Models the rows of the benefit list as a sealed hierarchy, each fixing the viewType the adapter
 * switches on. Benefit holds display-ready strings built by create from a CreditCardBenefit and
 * the known POI collections.
 */
package com.cylemex.autopass.page.maps.special

import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.credit.card.CreditCardBenefit
import com.cylemex.autopass.domain.model.poi.PoiCollection
import app.util.DateFormatter
import app.base.ResourceProvider

sealed class BenefitItem(val viewType: Int) {

    companion object {
        const val TYPE_BENEFIT = 0
        const val TYPE_REPORT = 1
        const val TYPE_NOTICE = 2
    }

    data class Benefit(
        val endAt: String,
        val type: String,
        val content: String,
        val conditions: String,
        val partners: String,
        val supportMochipay: Boolean
    ) : BenefitItem(TYPE_BENEFIT) {

        companion object {

            /**
             * Keeps the POI collections whose id is listed in benefit.poiCollectionIds, in
             * poiCollections order. Conditions ["A","B"] become "・A\n・B", and partner names X and
             * Y become "X、Y" inside the benefit_partners string. With no matching collections,
             * that argument is empty.
             */
            fun create(resourceService: ResourceProvider, benefit: CreditCardBenefit, poiCollections: List<PoiCollection>): Benefit {
                val itemPartners = poiCollections.filter { benefit.poiCollectionIds.contains(it.id) }.map { it.name }
                return Benefit(
                    endAt = resourceService.getFormattedString(R.string.benefit_end_at, DateFormatter.formatDate(benefit.endAt)),
                    type = benefit.type,
                    content = benefit.content,
                    conditions = benefit.conditions.joinToString("\n", transform = { "・$it" }),
                    partners = resourceService.getFormattedString(R.string.benefit_partners, itemPartners.joinToString("、")),
                    supportMochipay = benefit.supportMochipay
                )
            }
        }
    }

    /**
     * Data-free singletons; the adapter only uses their viewType.
     */
    object ReportItem : BenefitItem(TYPE_REPORT)

    object NoticeItem : BenefitItem(TYPE_NOTICE)
}
