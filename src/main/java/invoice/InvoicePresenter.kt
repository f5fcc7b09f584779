/*
 * Builds an Rx stream of paged invoice orders for one transaction type and sends each PagedList to
 * the view. initPagedList must run first, because it creates the data source factory and the
 * observable, then subscribes to it. Pages are fetched on a new thread and delivered on the main
 * thread. InvoiceDataSource keys requests by timestamp: the first page uses the current time, and
 * later pages use the createdAt of the last loaded order.
 */
package invoice

import app.base.MapActionPresenter
import app.payment.OrderHistoryUseCase
import com.cylemex.autopass.domain.model.InvoiceOrder
import app.util.DateFormatter
import app.util.attach as bindView
import org.koin.core.component.inject
import io.reactivex.Observable
import androidx.paging.ItemKeyedDataSource
import androidx.paging.PagedList
import androidx.paging.DataSource
import androidx.paging.RxPagedListBuilder
import app.paging.PageUtil
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date

class InvoicePresenter(override val view: InvoiceView) : MapActionPresenter(view) {

	private val service: OrderHistoryUseCase by inject()

	/**
	 * observePagedList throws UninitializedPropertyAccessException if called before initPagedList
	 * assigns this.
	 */
	private lateinit var pagedListObservable: Observable<PagedList<InvoiceOrder>>

	private var dataSourceFactory: DataSource.Factory<String, InvoiceOrder>? = null

	fun initPagedList(transactionType: String) {
		dataSourceFactory =
			object : DataSource.Factory<String, InvoiceOrder>() {
				override fun create() = InvoiceDataSource(transactionType)
			}
		pagedListObservable = RxPagedListBuilder(
			dataSourceFactory!!,
			PageUtil.createPagedListConfig()
		).setBoundaryCallback(
			object : PagedList.BoundaryCallback<InvoiceOrder>() {
				// Runs when the first load returns no orders, so the view switches to its empty
				// state.
				override fun onZeroItemsLoaded() {
					super.onZeroItemsLoaded()
					view.showEmpty()
				}
			})
			.setNotifyScheduler(AndroidSchedulers.mainThread())
			.setFetchScheduler(Schedulers.newThread())
			.buildObservable()

		observePagedList()
	}

	fun observePagedList() {
		pagedListObservable.subscribe {
			view.showPagedList(it)
		}.bindView(view)
	}

	fun showOrderDetails(name: String, invoiceOrder: InvoiceOrder) {
		coordinator.orderTracker().trackConsumptionDetailView()
		coordinator.orderTracker().trackConsumptionDetailTransactionClick(
			name,
			invoiceOrder.paymentState().displayName
		)
	}

	inner class InvoiceDataSource(private val transactionType: String) :
		ItemKeyedDataSource<String, InvoiceOrder>() {

		/**
		 * params.key is getKey of the last loaded order, so each further page is requested from
		 * that order's createdAt string.
		 */
		override fun loadAfter(
			params: LoadParams<String>,
			callback: LoadCallback<InvoiceOrder>
		) {
			service.getInvoiceOrders(transactionType, params.key, params.requestedLoadSize)
				.doFinally {
					view.showLoading()
				}
				.subscribe(callback::onResult, ::onError)
				.bindView(view)
		}

		/**
		 * Pages grow in one direction only, so requests in the other direction complete at once
		 * with an empty list.
		 */
		override fun loadBefore(
			params: LoadParams<String>,
			callback: LoadCallback<InvoiceOrder>
		) {
			callback.onResult(emptyList())
		}

		override fun loadInitial(
			params: LoadInitialParams<String>,
			callback: LoadInitialCallback<InvoiceOrder>
		) {
			service.getInvoiceOrders(
				transactionType,
				DateFormatter.formatRequest(Date()),
				params.requestedLoadSize
			)
				.doOnSubscribe {
					view.hideLoading()
				}.doFinally {
					view.showLoading()
				}
				.subscribe(callback::onResult, ::onError)
				.bindView(view)
		}

		/**
		 * The timestamp returned here becomes params.key for the next loadAfter.
		 */
		override fun getKey(item: InvoiceOrder) = item.createdAt

	}
}
