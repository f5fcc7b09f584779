/*
 * Shows the user's orders as a paged list with pull-to-refresh and an empty state that leads to
 * autopay settings. The presenter is injected with this fragment as its view. It pushes results
 * back through the view callbacks, which switch to the UI thread before they touch the bindings.
 * Tapping an order first tells the presenter to apply its payment state, then opens the order's
 * URL in WebBrowserActivity.
 */
package app.orders2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ForwardingFragment as BaseHostFragment
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentOrdersBinding
import com.cylemex.autopass.domain.model.LorriNiaOrder
import com.cylemex.autopass.page.web.WebBrowserActivity
import decoration.ItemSpacingDecoration as ListItemDecoration
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.attach as addTo
import util.enlargeTouchArea
import app.permission.fragmentViewBinding
import java.util.concurrent.TimeUnit

class OrdersFragment : BaseHostFragment(), LorriNiaOrdersView {

    /**
     * parametersOf(this) hands this fragment to the presenter, so the presenter can call
     * showLoading, showOrders and the other view methods.
     */
    private val viewModel: LorriNiaOrdersPresenter by inject { parametersOf(this) }
    private val binding by fragmentViewBinding(FragmentOrdersBinding::bind)

    private val adapter = OrdersAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.icon.setImageResource(R.drawable.img_card_order)
        binding.emptyView.textEmptyOrder.text = getString(R.string.order_empty)
        binding.emptyView.textEmptyOrderAction.text = getString(R.string.order_to_settings)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@OrdersFragment.context)
            adapter = this@OrdersFragment.adapter
            addItemDecoration(ListItemDecoration(requireContext()))
            // With animations off, submitted lists replace rows without animated changes.
            itemAnimator = null
        }

        // Replaces the adapter's no-op default; the payment state is applied before the browser
        // opens.
        adapter.onItemClickListener = { order ->
            viewModel.applyPaymentState(order)
            WebBrowserActivity.start(requireContext(), order.url, true, true)
        }

        // A refresh only asks the presenter to reload; the spinner stops when the presenter calls
        // hideLoading.
        binding.refreshLayout.setOnRefreshListener { viewModel.loadOrders() }

        binding.emptyView.textEmptyOrderAction.enlargeTouchArea()
        // Clicks within one second after a passed one are dropped, and the subscription is handed
        // to the fragment through addTo.
        clicks(binding.emptyView.textEmptyOrderAction)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.openAutopaySettings() }
            .addTo(this)

        viewModel.loadOrders()
    }

    override fun hideLoading() {
        // runOnUiThread lets the presenter call these from any thread, and it runs the block at
        // once when already on the main thread.
        requireActivity().runOnUiThread { binding.refreshLayout.isRefreshing = false }
    }

    override fun showLoading() {
        requireActivity().runOnUiThread { binding.refreshLayout.isRefreshing = true }
    }

    override fun showEmpty() {
        requireActivity().runOnUiThread { binding.emptyView.root.visibility = View.VISIBLE }
    }

    /**
     * The empty view is hidden before submitting, so a later non-empty result clears an empty
     * state that was shown.
     */
    override fun showOrders(pagedList: PagedList<LorriNiaOrder>) {
        requireActivity().runOnUiThread {
            binding.emptyView.root.visibility = View.GONE
            adapter.submitList(pagedList)
        }
    }

    companion object {

        fun newInstance() = OrdersFragment()
    }
}
