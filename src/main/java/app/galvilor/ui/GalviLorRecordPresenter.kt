/*
 * Builds a paged, date-keyed list of a user's wallet items from WalletInteractor and hands each
 * new PagedList to the view. The factory creates a TransactionDataSource, an inner class that
 * reads userId, repository and view from this presenter. loadInitial starts from the current date,
 * and loadAfter continues from the date of the last loaded item. Every subscription is bound to
 * the view through bindView. Board taps and source taps are reported to coordinator trackers.
 */
package app.galvilor.ui

import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.base.MapActionPresenter
import app.facade.WalletInteractor
import app.paging.PageUtil.createPagedListConfig as defaultPagedListConfig
import app.util.attach as bindView
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.poi.GalviLorViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import java.util.Date

/**
 * MochiCoin記録プレゼンター
 */
abstract class GalviLorRecordPresenter(view: GalviLorRecordView) : MapActionPresenter(view) {

    /**
     * Supplied by the subclass and sent with every page request.
     */
    abstract val userId: String

    abstract override val view: GalviLorRecordView

    private val recordView: GalviLorRecordView = view

    private val repository: WalletInteractor by inject()

    /**
     * The factory builds a new data source each time the paged list asks for one, so no paging
     * state is kept here.
     */
    private val dataSourceFactory = object : DataSource.Factory<Date, GalviLorViewModel>() {
        override fun create(): DataSource<Date, GalviLorViewModel> {
            return TransactionDataSource()
        }
    }

    /**
     * Pages are fetched on a new thread, and each PagedList is delivered on the main thread for
     * the view.
     */
    private val pagedList = RxPagedListBuilder(dataSourceFactory, defaultPagedListConfig())
        .setNotifyScheduler(AndroidSchedulers.mainThread())
        .setFetchScheduler(Schedulers.newThread())
        .setBoundaryCallback(object : PagedList.BoundaryCallback<GalviLorViewModel>() {
            // Runs when the initial load returns no rows, so the empty state is shown instead of a
            // blank list.
            override fun onZeroItemsLoaded() {
                super.onZeroItemsLoaded()
                // The constructor parameter shadows the property here
                this@GalviLorRecordPresenter.view.showEmptyState3()
            }
        })
        .buildObservable()

    /**
     * 掲示板を選択
     */
    fun selectBoard(board: Board) {
        // The fixed tag marks the click as coming from this record screen; the id and code are
        // tracked before the route runs.
        val action = board.toBoardAction("mochi_coin_record_empty_board")
        coordinator.boardTracker
            .trackBulletinClick(action.id, action.code)
        runRouteAction(action, true)
    }

    /**
     * ソースURLを開く
     */
    fun openSource(url: String, sourceType: String) {
        // Only the click is logged; this method does not open the url.
        coordinator.screenTracker
            .trackSourceClick(url, sourceType)
    }

    fun loadTransactions() {
        // An empty PagedList is still passed to showTransactions, but hideEmptyState2 runs only
        // when it has rows.
        val disposable = pagedList.subscribeOn(Schedulers.newThread())
            .subscribe {
                if (it.isNotEmpty()) {
                    view.hideEmptyState2()
                }
                view.showTransactions(it)
            }

        disposable.bindView(view)
    }

    inner class TransactionDataSource : ItemKeyedDataSource<Date, GalviLorViewModel>() {

        override fun loadAfter(
            params: LoadParams<Date>,
            callback: LoadCallback<GalviLorViewModel>,
        ) {
            // params.key comes from getKey on the last loaded item, so the next page follows that
            // item's date.
            val disposable = repository
                .getGalviLorItems(userId, params.requestedLoadSize, params.key)
                .subscribe(
                    { data ->
                        callback.onResult(data)
                    },
                    { onError(it) },
                )

            disposable.bindView(view)
        }

        override fun loadBefore(
            params: LoadParams<Date>,
            callback: LoadCallback<GalviLorViewModel>,
        ) {
            // The list never grows at its front, because the initial load already starts at the
            // current time.
            callback.onResult(listOf())
        }

        override fun loadInitial(
            params: LoadInitialParams<Date>,
            callback: LoadInitialCallback<GalviLorViewModel>,
        ) {
            // doFinally hides the loader on success, on error or on disposal, so the indicator
            // cannot stay on screen.
            val disposable = repository.getGalviLorItems(userId, params.requestedLoadSize, Date())
                .doOnSubscribe {
                    view.showLoading()
                }
                .doFinally {
                    view.hideLoading()
                }
                .subscribe({ data ->
                    callback.onResult(data)
                }, { onError(it) })

            disposable.bindView(view)
        }

        /**
         * For an Item, the creation date is the paging key. Any other variant yields the current
         * time, which becomes loadAfter's key if that entry is last.
         */
        override fun getKey(item: GalviLorViewModel): Date =
            when (item) {
                is GalviLorViewModel.Item -> item.transaction.createAt
                else -> Date()
            }
    }
}
