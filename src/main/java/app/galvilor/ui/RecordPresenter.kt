/*
 * Drives the record screen through the GalviLorRecordNavigator view and a WalletInteractor
 * resolved lazily from Koin. initialize logs a page view, opens the first bulletin board, and
 * pushes balances from the cached getMe user. loadBalance does the same from a fresh getUserInfo
 * call. Subscriptions are attached to the view, and the click handlers only record tracking labels
 * or run routes.
 */
package app.galvilor.ui

import app.base.MapActionPresenter
import app.facade.WalletInteractor
import com.cylemex.autopass.domain.model.Board
import logging.Logger as Logger2
import app.util.attach as addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

class RecordPresenter(
	override val view: GalviLorRecordNavigator,
) : MapActionPresenter(view) {

	private fun getRepository() = repositoryLazy.value

	/**
	 * Koin is queried on the first getRepository call only, and later calls reuse the same
	 * instance.
	 */
	private val repositoryLazy = lazy(KoinPlatformTools.defaultLazyMode()) {
		get<WalletInteractor>()
	}

	fun initialize() {
		coordinator.screenTracker.trackMyCoinPageView()
		getRepository().getBoards()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ boards ->
				if (boards.isNotEmpty()) {
					val board = boards.first()
					coordinator.eventTracker.trackBulletinBoardImpression(board.id, "mochi_coin_record_board")
					view.openBoardDetail(board)
				}
			}) {}
			.addTo(view)

		// Read synchronously; a null expired balance sends the view back, otherwise its balance
		// string opens the source page.
		val expiredGalviLor = getRepository().getMe().galviLor.expiredGalviLor

		if (expiredGalviLor == null) {
			view.goBack()
		} else {
			view.openSourcePage(expiredGalviLor.balance())
		}

		view.openUrl(getRepository().getMe().galviLor.balance())
	}

	fun onCancelClicked() {
		coordinator.screenTracker.trackInfoDialogClick("取消")
	}

	fun onFaqClicked() {
		coordinator.screenTracker.trackInfoDialogClick("常見問題")
	}

	fun onUsageTermsClicked() {
		coordinator.screenTracker.trackInfoDialogClick("使用條款")
	}

	fun onBoardClicked(board: Board) {
		// Uses the same source label as the impression in initialize, so the click and the
		// impression share that tag.
		val boardAction = board.toBoardAction("mochi_coin_record_board")
		coordinator.eventTracker.trackBulletinClick(boardAction.id, boardAction.code)
		runRouteAction(boardAction, true)
	}

	fun onRetry() {
		view.showHelp()
	}

	fun loadBalance() {
		getRepository().getUserInfo()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				view.openUrl(it.galviLor.balance())
				val expiredGalviLor = it.galviLor.expiredGalviLor

				if (expiredGalviLor == null) {
					view.goBack()
				} else {
					view.openSourcePage(expiredGalviLor.balance())
				}
			}) {
				Logger2.d(it)
			}
			.addTo(view)
	}

}
