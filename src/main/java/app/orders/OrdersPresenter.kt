/*
 * Loads the refueling order history page by page and pushes each resulting list to an OrdersView.
 * A DataSource.Factory creates OrderDataSource instances, and RxPagedListBuilder wraps them in an
 * Observable of PagedList. loadOrders subscribes to that Observable and passes every list to the
 * view. Pages are fetched on a new thread, and the results are announced on the main thread. The
 * first page is requested from the current date, and each later page from the createdAt of the
 * last loaded order. The presenter also reads bootstrap values for the gas stations link and for
 * tracking order taps.
 */
package app.orders

import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.base.MapActionPresenter as SessionManager
import com.cylemex.autopass.domain.model.RefuelingOrder
import app.util.attach as bindView
import app.util.DateFormatter.formatRequest as format
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.koin.core.component.inject
import app.paging.PageUtil as DefaultPagedConfig
import app.payment.OrderHistoryUseCase

class OrdersPresenter(override val view: OrdersView) : SessionManager(view) {

    private val service: OrderHistoryUseCase by inject()

    private var ordersDisposable: Disposable? = null

    /**
     * Each create call returns a fresh OrderDataSource, so every subscription pages from the start
     * again.
     */
    private val dataSourceFactory = object : DataSource.Factory<String, RefuelingOrder>() {
        override fun create(): DataSource<String, RefuelingOrder> {
            return OrderDataSource()
        }
    }

    private val pagedList: Observable<PagedList<RefuelingOrder>> = RxPagedListBuilder(dataSourceFactory, DefaultPagedConfig.createPagedListConfig())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<RefuelingOrder>() {
                // Runs when the initial load returns no orders, which brings up the view's empty
                // state.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    view.showEmpty()
                }
            })
            .setNotifyScheduler(AndroidSchedulers.mainThread())
            .setFetchScheduler(Schedulers.newThread())
            .buildObservable()

    fun openGasStations() {
        view.openGasStationsUrl(service.getBootstrap().eventGasStationsUrl)
    }

    fun showPaymentStatus(order: RefuelingOrder) {
        // first throws if the bootstrap has no transaction type keyed refueling, so tracking
        // relies on that entry being present.
        val orderKey = service.getBootstrap().orderTransactionTypes.first { it.key == "refueling" }.name
        coordinator.orderTracker().trackConsumptionDetailView()
        coordinator.orderTracker().trackConsumptionDetailTransactionClick(orderKey, order.paymentState().displayName())
    }

    fun loadOrders() {
        // Each call replaces the previous subscription, bound to the view's lifetime by bindView.
        ordersDisposable?.dispose()
        ordersDisposable = pagedList.subscribe { pagedList -> view.submitList(pagedList) }.also { it.bindView(view) }
    }

    inner class OrderDataSource : ItemKeyedDataSource<String, RefuelingOrder>() {

        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<RefuelingOrder>) {
            // The first page starts from the current time, formatted for the request. The spinner
            // shows on subscribe and hides after either success or error.
            service.getRefuelingOrders(format(Date()), params.requestedLoadSize)
                    .doOnSubscribe { view.showLoading() }
                    .doFinally { view.hideLoading() }
                    .subscribe(
                            { orders -> callback.onResult(orders) },
                            { onError(it) }
                    ).bindView(view)
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<RefuelingOrder>) {
            // Later pages continue from params.key, which is the last order's createdAt. There is
            // no showLoading here, so the spinner only appears for the first page.
            service.getRefuelingOrders(params.key, params.requestedLoadSize)
                    .doFinally { view.hideLoading() }
                    .subscribe(
                            { orders -> callback.onResult(orders) },
                            { onError(it) }
                    ).bindView(view)
        }

        // Only older orders are paged in after the first page; nothing precedes it.
        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<RefuelingOrder>) {
            callback.onResult(emptyList())
        }

        /**
         * The createdAt string returned here comes back as params.key in loadAfter.
         */
        override fun getKey(item: RefuelingOrder): String = item.createdAt
    }
}
