/*
 * Supplies BenefitItem lists to a RecyclerView, picking a view holder from each item's viewType.
 * Benefit rows get their data bound, and the report row's tap is wired back to this adapter's
 * onReportClick. Notice rows get no binding.
 */
package com.cylemex.autopass.page.maps.special

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BenefitAdapter :
    ListAdapter<BenefitItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<BenefitItem>() {
        /**
         * Items count as the same only when equal; ReportItem and NoticeItem are singletons, so
         * each matches only itself.
         */
        override fun areItemsTheSame(oldItem: BenefitItem, newItem: BenefitItem) = oldItem == newItem
        /**
         * Contents are judged by viewType alone, so a Benefit whose fields changed but whose
         * equality check passed is not rebound.
         */
        override fun areContentsTheSame(oldItem: BenefitItem, newItem: BenefitItem) = oldItem.viewType == newItem.viewType
    }) {

    override fun getItemViewType(position: Int) = getItem(position).viewType

    // Defaults to a no-op, so report taps before a listener is assigned do nothing.
    var onReportClick: () -> Unit = NoOpAdapterClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BenefitItem.TYPE_BENEFIT -> BenefitDetailViewHolder(parent)
            BenefitItem.TYPE_NOTICE -> MapItemViewHolder(parent)
            else -> { ReportViewHolder(parent) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is BenefitItem.Benefit -> (holder as BenefitDetailViewHolder).bind(item)
            // The lambda reads onReportClick at tap time, so reassigning the adapter's callback
            // later still reaches rows that are already bound.
            BenefitItem.ReportItem -> { (holder as ReportViewHolder).onReportClick = { onReportClick() } }
            else -> {}
        }
    }

    private object NoOpAdapterClick : () -> Unit {
        override fun invoke() = Unit
    }
}
