/*
 * Hosts the paged orders list. When its view is created it wires up the empty-state action, the
 * RecyclerView with OrderAdapter and pull-to-refresh, then asks the presenter to load orders. The
 * presenter, injected with this fragment as its view, calls back through the ParkingOrderView
 * methods. Each of these posts its UI change with runOnUiThread, so it can be called from any
 * thread. A row tap reports the order to the presenter and opens its url in the in-app browser.
 */
package app.calnetra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ForwardingFragment as BaseHostFragment
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentOrdersBinding
import com.cylemex.autopass.domain.model.ParkingOrder
import com.cylemex.autopass.page.web.WebBrowserActivity
import decoration.ItemSpacingDecoration
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.transparentEffect as addPressedEffect
import app.util.attach as addTo
import app.permission.fragmentViewBinding
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView

class OrdersFragment : BaseHostFragment(), ParkingOrderView {
    /**
     * Koin passes this fragment as the presenter's parameter, so the presenter holds a reference
     * to its view.
     */
    private val viewModel: ParkingOrderPresenter by inject { parametersOf(this) }

    /**
     * The binding is built from the root that onCreateView inflates, so it can only be read once
     * that view exists.
     */
    private val binding by fragmentViewBinding(FragmentOrdersBinding::bind)
    private val adapter = OrderAdapter()

    companion object {
        fun newInstance() = OrdersFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.imageView.setImageResource(R.drawable.ic_report_empty_vddc)
        binding.emptyView.messageView.text = getString(R.string.emptyOrdersMessage)
        binding.emptyView.textEmptyOrderAction.text = getString(R.string.parkingNow)
        binding.emptyView.textEmptyOrderAction.addPressedEffect()
        // Taps on the empty-state action are throttled to one per second. The subscription is
        // attached to this fragment through addTo.
        RxView.clicks(binding.emptyView.textEmptyOrderAction)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.openParkingLots() }
            .addTo(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))
        // With no item animator, submitted pages replace rows without change animations.
        binding.recyclerView.itemAnimator = null
        // The presenter is told about the order before the browser opens the order's url.
        adapter.onItemClick = { order ->
            viewModel.showOrderPaymentState(order)
            WebBrowserActivity.open(requireContext(), order.url, true, true)
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.loadOrders() }
        // This is the initial load; later loads come from pull-to-refresh.
        viewModel.loadOrders()
    }

    override fun showLoading() {
        requireActivity().runOnUiThread {
            binding.refreshLayout.isRefreshing = false
        }
    }

    override fun hideLoading() {
        requireActivity().runOnUiThread {
            binding.refreshLayout.isRefreshing = true
        }
    }

    override fun showEmptyState() {
        requireActivity().runOnUiThread {
            binding.emptyView.root.visibility = View.VISIBLE
        }
    }

    override fun showOrders(pagedList: PagedList<ParkingOrder>) {
        requireActivity().runOnUiThread {
            // Every delivered list hides the empty view that showEmptyState made visible, even
            // when the PagedList is empty.
            binding.emptyView.root.visibility = View.GONE
            adapter.submitList(pagedList)
        }
    }
}
