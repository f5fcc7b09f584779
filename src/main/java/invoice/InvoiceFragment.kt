/*
 * Lists one transaction type's invoice orders as a paged list. The type arrives in the arguments
 * set by newInstance. On view creation the fragment asks the presenter, which receives this
 * fragment as its view, to build the paged list. The presenter then calls back through
 * InvoiceView, and each callback switches to the UI thread before touching views. Pull-to-refresh
 * repeats the same request.
 */
package invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ForwardingFragment as BaseHostFragment
import app.permission.fragmentViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentOrdersBinding
import com.cylemex.autopass.domain.model.InvoiceOrder
import com.cylemex.autopass.domain.model.OrderTransactionType
import com.cylemex.autopass.page.web.WebBrowserActivity
import decoration.ItemSpacingDecoration
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/** The records tab of one chain-store transaction type (wash, maintenance, barcode payment ...): its paged invoice orders. */
class InvoiceFragment : BaseHostFragment(), InvoiceView {

    /**
     * parametersOf hands this fragment to the presenter as its InvoiceView.
     */
    private val presenter: InvoicePresenter by inject { parametersOf(this) }
    private val binding by fragmentViewBinding(FragmentOrdersBinding::bind)
    private val adapter = InvoiceAdapter()
    /**
     * Read from the arguments on every access, so the fragment must be created through
     * newInstance; without arguments requireArguments throws.
     */
    private val type get() = requireArguments().getSerializable(KEY_TYPE) as OrderTransactionType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_orders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.textEmpty.text = getString(R.string.no_orders_description)
        binding.emptyView.textEmptyOrderAction.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))
        binding.recyclerView.itemAnimator = null
        // Reports the opened order to the presenter first, then opens the order's url in the
        // in-app browser.
        adapter.onItemClick = { order ->
            presenter.showOrderDetails(type.name, order)
            WebBrowserActivity.start(requireContext(), order.url, true, true)
        }
        // A refresh rebuilds the whole paged list for the same type key.
        binding.refreshLayout.setOnRefreshListener { presenter.initPagedList(type.key) }
        presenter.initPagedList(type.key)
    }

    // The presenter hides loading when a load starts and shows it when the load ends, as ParkingOrderPresenter does.
    override fun hideLoading() {
        requireActivity().runOnUiThread { binding.refreshLayout.isRefreshing = true }
    }

    override fun showLoading() {
        requireActivity().runOnUiThread { binding.refreshLayout.isRefreshing = false }
    }

    override fun showEmpty() {
        // Nothing shown here hides the empty view again once it is visible.
        requireActivity().runOnUiThread { binding.emptyView.root.visibility = View.VISIBLE }
    }

    override fun showPagedList(result: PagedList<InvoiceOrder>) {
        // The list is diffed by the adapter itself, so a resubmitted list only updates rows that
        // changed.
        requireActivity().runOnUiThread { adapter.submitList(result) }
    }

    companion object {
        private const val KEY_TYPE = "transaction_type"

        /**
         * The only place that sets KEY_TYPE, which the type property reads back.
         */
        fun newInstance(type: OrderTransactionType) = InvoiceFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_TYPE, type) }
        }
    }
}
