/*
 * initialize starts two independent requests, both tied to the view's lifetime. The dashboard
 * models come with a loading indicator. The boards are filtered through the interactor before they
 * are shown, and that filtering runs before observeOn, so it runs off the main thread wherever
 * getBoards emits. Either failure goes to onError.
 */
package app.parking

import app.base.MapActionPresenter
import app.facade.DashboardInteractor
import app.util.attach as bindView
import com.cylemex.autopass.domain.model.Board
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

/** The consumption dashboard: this and last month's totals, the card groups, and the boards above them. */
class DashboardPresenter(override val view: BoardListView) : MapActionPresenter(view) {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val interactor: DashboardInteractor by inject()

    fun initialize() {
        interactor.getDashboardModels()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ view.showSpots(it) }, { onError(it) })
            .bindView(view)
        // No loading indicator here, so the boards can arrive before or after the spots.
        interactor.getBoards()
            .map { interactor.filterBoards(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showBoards(it) }, { onError(it) })
            .bindView(view)
    }

    /**
     * First saves the board through the interactor, then records the click with the action's id
     * and code. Only after that does it route, using the action built with the "dashboard_banner"
     * source.
     */
    fun onBoardSelected(board: Board) {
        val boardAction = board.toBoardAction("dashboard_banner")
        interactor.saveBoard(board)
        coordinator.boardTracker().trackBulletinClick(boardAction.id, boardAction.code)
        runRouteAction(boardAction, true)
    }
}
