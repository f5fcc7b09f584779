/*
 * Shows refueling orders in a paged list with pull-to-refresh, and an empty state whose action
 * link opens the gas stations page. The fragment sets up the views and then hands control to
 * OrdersPresenter, asking it for orders when the view is created and on each refresh. The
 * presenter answers through the OrdersView methods, which toggle the refresh spinner, show the
 * empty state or submit a new PagedList. Fetches finish on background threads, so each of these
 * view updates is posted through runOnUiThread.
 */
package app.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ForwardingFragment as BaseHostFragment
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.RefuelingOrder
import com.cylemex.autopass.page.web.WebBrowserActivity
import com.cylemex.autopass.databinding.FragmentOrdersBinding
import app.util.transparentEffect as addClickEffect
import app.util.attach as bindView
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import decoration.ItemSpacingDecoration
import app.permission.fragmentViewBinding

class OrdersFragment : BaseHostFragment(), OrdersView {

    /**
     * Koin parameters hand this fragment to the presenter as its OrdersView.
     */
    private val viewModel: OrdersPresenter by inject { parametersOf(this) }
    private val binding by fragmentViewBinding(FragmentOrdersBinding::bind)
    private val adapter = OrdersAdapter()

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? = inflater.inflate(R.layout.fragment_orders, group, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.emptyView.textEmptyOrderAction.text = getString(R.string.open_gas_stations_hint)
        binding.emptyView.textEmpty.text = getString(R.string.no_orders_description)
        binding.emptyView.imageEmpty.setImageResource(R.drawable.ic_fallback_no_orders)
        binding.emptyView.textEmptyOrderAction.addClickEffect()

        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // opens the page once.
        clicks(binding.emptyView.textEmptyOrderAction)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.openGasStations() }
            .bindView(this@OrdersFragment)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))
        binding.recyclerView.itemAnimator = null

        // A tap first records tracking for the order, then opens the order's url through
        // WebBrowserActivity.
        adapter.setOnItemClick { order ->
            viewModel.showPaymentStatus(order)
            WebBrowserActivity.start(requireContext(), order.url, true, true)
        }

        // Refreshing subscribes again, so a new PagedList is built from a new data source,
        // starting from the first page.
        binding.refreshLayout.setOnRefreshListener { viewModel.loadOrders() }
        viewModel.loadOrders()
    }

    override fun hideLoading() {
        // This also runs after later pages load, successfully or not, so it can clear a spinner
        // that is not showing.
        requireActivity().runOnUiThread { hideRefreshing() }
    }

    override fun showEmpty() {
        // Only makes the empty view visible; submitList hides it again once orders arrive.
        requireActivity().runOnUiThread { binding.emptyView.root.visibility = View.VISIBLE }
    }

    override fun showLoading() {
        requireActivity().runOnUiThread { showRefreshing() }
    }

    override fun openGasStationsUrl(url: String) {
        WebBrowserActivity.start(requireContext(), url, true, true)
    }

    override fun submitList(pagedList: PagedList<RefuelingOrder>) {
        requireActivity().runOnUiThread {
            // Hidden before every new list; onZeroItemsLoaded shows it again if this one is empty.
            binding.emptyView.root.visibility = View.GONE
            adapter.submitList(pagedList)
        }
    }

    private fun hideRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun showRefreshing() {
        binding.refreshLayout.isRefreshing = true
    }

    companion object {

        fun create(): OrdersFragment = OrdersFragment()
    }
}
