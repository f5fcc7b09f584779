/*
 * Feeds the view a paged list of parking orders and reports order detail views to a tracker. A
 * factory hands the paging library a fresh item-keyed source, which fetches pages through the
 * injected use case, starting from the current time and then continuing from the createdAt string
 * of the last loaded order. The list is fetched on a new thread and delivered on the main thread.
 * loadOrders pushes each list to showOrders, and an empty first result switches the view to its
 * empty state.
 */
package app.calnetra

import app.base.MapActionPresenter
import app.payment.OrderHistoryUseCase
import com.cylemex.autopass.domain.model.ParkingOrder
import app.util.DateFormatter
import app.util.attach as bindView
import io.reactivex.Observable
import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.paging.PageUtil
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.core.component.inject
import java.util.Date

class ParkingOrderPresenter(
        override val view: ParkingOrderView
) : MapActionPresenter(view) {

    private val viewModel: OrderHistoryUseCase by inject()

    private var ordersDisposable: Disposable? = null

    /**
     * The paging library calls create again after each invalidation, so every refresh gets a new
     * source instead of reusing an invalidated one.
     */
    private val dataSourceFactory = object : DataSource.Factory<String, ParkingOrder>() {
        override fun create(): DataSource<String, ParkingOrder> {
            return OrderPageDataSource()
        }
    }

    private inner class OrderPageDataSource : ItemKeyedDataSource<String, ParkingOrder>() {

        override fun loadInitial(
                params: LoadInitialParams<String>, callback: LoadInitialCallback<ParkingOrder>
        ) {
            // The first page starts from now, formatted for the request; later pages continue from
            // the key that getKey returns.
            viewModel.getCalneTra(DateFormatter.formatRequest(Date()), params.requestedLoadSize)
                    .doOnSubscribe {
                        view.hideLoading()
                    }
                    .doFinally {
                        view.showLoading()
                    }
                    .subscribe({
                        callback.onResult(it)
                    }, {
                        onError(it)
                    }).bindView(view)
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<ParkingOrder>) {
            // params.key is the createdAt of the last order already loaded, so this fetch
            // continues from where the list ends.
            viewModel.getCalneTra(params.key, params.requestedLoadSize)
                    .doFinally {
                        view.showLoading()
                    }
                    .subscribe({
                        callback.onResult(it)
                    }, {
                        onError(it)
                    }).bindView(view)
        }

        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<ParkingOrder>) {
            // An empty result tells the paging library that nothing comes before the first page,
            // so the list only grows at its end.
            callback.onResult(emptyList())
        }

        override fun getKey(item: ParkingOrder): String = item.createdAt
    }

    private val pagedList: Observable<PagedList<ParkingOrder>> =
            RxPagedListBuilder(dataSourceFactory, PageUtil.createPagedListConfig())
                    .setBoundaryCallback(object : PagedList.BoundaryCallback<ParkingOrder>() {
                        // Called when the initial load returns no orders.
                        override fun onZeroItemsLoaded() {
                            super.onZeroItemsLoaded()
                            view.showEmptyState()
                        }
                    })
                    .setNotifyScheduler(AndroidSchedulers.mainThread())
                    .setFetchScheduler(Schedulers.newThread())
                    .buildObservable()

    fun loadOrders() {
        // Each call replaces the previous subscription, bound to the view.
        ordersDisposable?.dispose()
        ordersDisposable = pagedList.subscribe { view.showOrders(it) }.also { it.bindView(view) }
    }

    fun openParkingLots() {
        val data = viewModel.getBootstrap()
        view.showToast(data.eventParkinglotsUrl)
    }

    fun showOrderPaymentState(order: ParkingOrder) {
        // first throws NoSuchElementException if the bootstrap has no transaction type keyed
        // "parking", and then nothing is tracked.
        val configTitle =
                viewModel.getBootstrap().orderTransactionTypes.first { it.key == "parking" }.name
        // Reports the order's payment state under the parking transaction type
        coordinator.orderTracker().trackConsumptionDetailView()
        coordinator.orderTracker().trackConsumptionDetailTransactionClick(
                configTitle,
                order.paymentState().displayName()
        )
    }
}
