/*
 * Declares what the special-map screen offers its SpecialMapPresenter: showing and clearing POIs,
 * location, boards, benefits and filters, loading, refresh and empty states, dialogs, mode
 * switching and AI search entry points. It extends PoiView and re-declares that interface's
 * showLoading and hideLoading.
 */
package com.cylemex.autopass.page.maps.special

import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.Poi
import coupon.CouponData
import app.map.PoiView

interface SpecialMapView : PoiView {

    fun getPresenter(): SpecialMapPresenter

    fun clearPoi()
    fun showPoi(poi: Poi, recenter: Boolean)
    fun showLocation(location: String, position: Position)

    /**
     * bright defaults to null, so callers may pass only the name.
     */
    fun showBarTitleName(name: String, bright: String? = null)
    fun dismiss()
    fun showFilter(data: CouponData)
    fun setRefreshing(loading: Boolean)
    fun setLoading(loading: Boolean)
    fun showBoard(board: Board)
    /**
     * Takes BenefitItem rows, which may mix benefits with report and notice entries.
     */
    fun showBenefits(pois: List<BenefitItem>)
    override fun hideLoading()
    override fun showLoading()
    fun showEmptyState()
    fun hideEmptyState()
    fun showDialog(title: String, message: String, buttonText: String)

    fun currentMode(): MapSpecialItem
    fun onInitialized()
    fun showBenefitList()
    fun showSearchResult()
    fun showSearchIntention(query: String, position: String?, spaceMode: String)
    fun onAiSearchFeedbackSent()
    fun setAiServicePreOrdered(preOrdered: Boolean)
    fun showAiServiceEntry()

}
