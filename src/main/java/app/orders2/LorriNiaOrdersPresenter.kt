/*
 * Presents a paged list of orders, fetched from the order history use case newest first, and also
 * handles autopay settings navigation and payment-state tracking. A factory creates
 * OrderDataSource instances, and RxPagedListBuilder turns them into an observable of PagedLists
 * that fetches on a new thread and notifies on the main thread. loadOrders subscribes to that
 * observable and passes each list to the view. When the first load returns nothing, the boundary
 * callback shows the empty state.
 */
package app.orders2

import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.base.MapActionPresenter
import app.paging.PageUtil.createPagedListConfig as pagedListConfig
import app.payment.OrderHistoryUseCase
import app.util.DateFormatter
import app.util.attach as bindView
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.LorriNiaOrder
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.koin.core.component.inject

class LorriNiaOrdersPresenter(override val view: LorriNiaOrdersView) :
    MapActionPresenter(view) {

    /**
     * Lazily injected through Koin. It serves both the page fetches and the bootstrap lookup in
     * applyPaymentState.
     */
    private val repository: OrderHistoryUseCase by inject()

    /**
     * Keeps the current list subscription so that loadOrders can dispose it before subscribing
     * again.
     */
    private var ordersDisposable: Disposable? = null

    private val dataSourceFactory =
        object : DataSource.Factory<String, LorriNiaOrder>() {
            override fun create(): DataSource<String, LorriNiaOrder> {
                // Each call builds a fresh data source, so a new source starts again from
                // loadInitial.
                return OrderDataSource()
            }
        }

    /**
     * Built once per presenter, so each loadOrders call subscribes to this same observable.
     */
    private val pagedList = RxPagedListBuilder(dataSourceFactory, pagedListConfig())
        .setBoundaryCallback(object : PagedList.BoundaryCallback<LorriNiaOrder>() {
            override fun onZeroItemsLoaded() {
                super.onZeroItemsLoaded()
                // The qualified this is needed inside the anonymous callback to reach the
                // presenter's view.
                this@LorriNiaOrdersPresenter.view.showEmpty()
            }
        })
        .setNotifyScheduler(AndroidSchedulers.mainThread())
        .setFetchScheduler(Schedulers.newThread())
        .buildObservable()

    inner class OrderDataSource : ItemKeyedDataSource<String, LorriNiaOrder>() {

        // The creation time of an order is the cursor for the next page.
        override fun getKey(item: LorriNiaOrder): String {
            return item.createdAt
        }

        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<LorriNiaOrder>) {
            // The first page is keyed by the current time, so it holds the orders created up to
            // now.
            repository.getLorriNiaOrders(DateFormatter.formatRequest(Date()), params.requestedLoadSize)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribe({ orders -> callback.onResult(orders) }, { onError(it) })
                .bindView(view)
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<LorriNiaOrder>) {
            // params.key is the createdAt of the last loaded order, taken from getKey. No loading
            // indicator is shown for later pages, only hidden when they finish.
            repository.getLorriNiaOrders(params.key, params.requestedLoadSize)
                .doFinally { view.hideLoading() }
                .subscribe({ orders -> callback.onResult(orders) }, { onError(it) })
                .bindView(view)
        }

        // Paging only moves towards older orders; nothing comes before the first page.
        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<LorriNiaOrder>) {
            callback.onResult(emptyList())
        }

    }

    fun openAutopaySettings() {
        execute(ActionWrapper.LocalAction(Action.LorriNiaAutopaySetting))
    }

    fun applyPaymentState(order: LorriNiaOrder) {
        // first throws NoSuchElementException if no transaction type has this key.
        val lorriNiaKey = "on_street_parking"
        repository.getBootstrap().orderTransactionTypes
            .first { it.key == lorriNiaKey }
            .apply {
                // Sends the detail-view event and then the click event, which carries the
                // transaction type's name and the order's payment state display name.
                coordinator.orderTracker().trackConsumptionDetailView()
                coordinator.orderTracker().trackConsumptionDetailTransactionClick(name, order.paymentState().displayName())
            }
    }

    fun loadOrders() {
        // Each emission is a new PagedList, and the view is given it in full. Each call replaces
        // the previous subscription.
        ordersDisposable?.dispose()
        ordersDisposable = pagedList.subscribe { pagedList -> view.showOrders(pagedList) }.also { it.bindView(view) }
    }

}
