/*
 * Shows the deposit records in a RecyclerView and serves as the view that its Koin-injected
 * presenter drives. onViewCreated attaches the adapter, sets the board and action callbacks, and
 * then asks the presenter to load. The presenter answers through showTransactions with a paged
 * list and switches the header with the two empty-state methods. A tapped action is reported to
 * the presenter and its URL is also opened in WebBrowserActivity.
 */
package app.galvilor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ForwardingFragment as BaseHostFragment
import app.permission.fragmentViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentGalviLorDepositBinding
import com.cylemex.autopass.domain.model.poi.GalviLorViewModel
import com.cylemex.autopass.page.web.WebBrowserActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class GalviLorDepositFragment : BaseHostFragment(), GalviLorRecordView {
    private val binding by fragmentViewBinding(FragmentGalviLorDepositBinding::bind)
    private val adapter = GalviLorAdapter()

    /**
     * parametersOf(this) hands this fragment to Koin as the presenter's view, and by inject
     * resolves it lazily on first use.
     */
    private val presenter: GalviLorDepositPresenter by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mochi_coin_deposit, container, false)

    /**
     * Called by the presenter; this sets the header to VISIBLE, and hideEmptyState2 sets the same
     * view to GONE.
     */
    override fun showEmptyState3() {
        binding.header.root.visibility = View.VISIBLE
    }

    override fun showTransactions(transactions: PagedList<GalviLorViewModel>) {
        adapter.submitList(transactions)
        adapter.currentList?.dataSource?.invalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.let {
            it.adapter = adapter
            // Without a layout manager the RecyclerView lays out no rows.
            it.layoutManager = LinearLayoutManager(context)
        }

        // Board taps go to the presenter; of the two screens, only the deposit one sets
        // boardListener.
        adapter.boardListener = {
            presenter.selectBoard(it)
        }
        adapter.actionListener = { actionUrl, sourceType ->
            presenter.openSource(actionUrl, sourceType)
            WebBrowserActivity.open(requireContext(), actionUrl)
        }

        // Loading starts last, after the adapter and listeners are in place, so results arrive at
        // a fully wired list.
        presenter.loadTransactions()
    }

    override fun hideEmptyState2() {
        binding.header.root.visibility = View.GONE
    }
}
