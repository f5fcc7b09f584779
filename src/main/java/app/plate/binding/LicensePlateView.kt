/*
 * Screen contract for LicensePlatePresenter, covering navigation, hints, board tips, the plate
 * list and loading.
 */
package app.plate.binding

import app.base.ActionView
import app.carplate.CarPlateDisplayItem
import com.cylemex.autopass.domain.model.Board

interface LicensePlateView : ActionView {
    fun showPlateCheckGuide()
    fun navigateToPlateList()
    fun navigateToPlateRegister()
    fun navigateToTerms()
    fun hideMotoTip()
    fun showSinglePlateHint()
    fun showBoardTip(boards: Board)
    fun showPlateHint()
    fun showPlateBoundByDistributor()
    /**
     * Asked only while terms are not agreed and the session flag is unset.
     */
    fun shouldShowGuide(): Boolean
    fun showBoardList(boards: List<CarPlateDisplayItem>)
    fun showContent()
}
