/*
 * Shows paged wallet transactions in a RecyclerView, one row per GalviLorViewModel.Item, and
 * treats null entries as rows whose page has not loaded yet. Every view type inflates the same row
 * layout into a TransactionViewHolder, and bindItem fills it from the item's transaction. A
 * "deposit" state picks the expiry line, start date and plus icon; any other state hides expiry
 * and shows the creation date with the minus icon. Rows whose transaction has a URL get a trailing
 * link icon and a click handler that passes the URL and state to actionListener, which the host
 * assigns.
 */
package app.galvilor.ui

import com.cylemex.autopass.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.permission.dpToPx
import app.permission.setIconAfterText
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.poi.GalviLorViewModel
import app.util.formatDate as format
import org.koin.core.component.KoinComponent

class GalviLorAdapter : PagedListAdapter<GalviLorViewModel, RecyclerView.ViewHolder>(GalviLorDiffCallback()), KoinComponent {

	/**
	 * Defaults to an empty lambda, so nothing happens until a host assigns one.
	 */
	var boardListener: (board: Board) -> Unit = {}

	/**
	 * Receives the transaction URL and the item's state string when a row with a link is tapped;
	 * the default does nothing.
	 */
	var actionListener: (url: String, state: String) -> Unit = { _, _ -> }

	override fun getItemViewType(position: Int): Int {
		val item = getItem(position)
		// A null (still loading) entry reports -1; onCreateViewHolder builds the same holder for
		// every type.
		return item?.type ?: -1
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mochi_coin, parent, false)
		return TransactionViewHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Reads the item at the position argument supplied for this bind.
		val item = getItem(position)
		when (item) {
			is GalviLorViewModel.Item -> {
				// This cast holds because onCreateViewHolder returns a TransactionViewHolder for
				// every view type.
				holder as TransactionViewHolder
				bindItem(holder, item)
			}
			null -> Unit // a row whose page is still loading
		}
	}

	private fun bindItem(holder: TransactionViewHolder, item: GalviLorViewModel.Item) {
		val context = holder.itemView.context

		holder.galviLorText.text = item.transaction.balance()
		// The expiry text is set on every row, even when the branch below hides it.
		holder.expiredText.text = "${item.transaction.endAt.format()} 到期"

		// Both branches set visibility, date and icon, so a recycled holder keeps nothing from the
		// row it showed before.
		if (item.state == "deposit") {
			holder.expiredText.visibility = View.VISIBLE
			holder.createdText.text = item.transaction.startAt.format()
			holder.galviLorText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_mochi_coin), null, null, null)
		} else {
			holder.expiredText.visibility = View.GONE
			holder.createdText.text = item.transaction.createAt.format()
			holder.galviLorText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_mochi_coin_minus), null, null, null)
		}

		val url = item.transaction.url

		// Each branch installs a click listener, which replaces the one a recycled holder carried.
		if (url == null) {
			holder.titleText.text = item.transaction.title
			holder.itemView.setOnClickListener(::onNoUrlClick)
		} else {
			holder.titleText.setIconAfterText(
				drawableRes = R.drawable.ic_link_crown,
				text = item.transaction.title,
				offset = context.dpToPx(5),
				tintColor = ContextCompat.getColor(context, R.color.start_orange)
			)
			// The lambda captures the non-null local url and sends it with item.state to
			// actionListener.
			holder.itemView.setOnClickListener { onActionClick(url, item, it) }
		}
	}

	private fun onNoUrlClick(view: View) {

	}

	private fun onActionClick(url: String, item: GalviLorViewModel.Item, view: View) {
		actionListener.invoke(url, item.state)
	}

}
