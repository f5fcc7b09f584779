/*
 * Inflates the report row and sends taps on its report text to a replaceable onReportClick
 * callback, which BenefitAdapter sets on each bind.
 */
package com.cylemex.autopass.page.maps.special

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemBenefitReportBinding
import app.util.transparentEffect as setClickAlpha
import app.permission.viewHolderViewBinding

class ReportViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_benefit_report, parent, false)) {

    private val binding by viewHolderViewBinding(ItemBenefitReportBinding::bind)

    init {
        binding.textReport.setClickAlpha()
        // The listener is registered once at creation and calls through handleReportClick, so
        // later changes to onReportClick apply without re-registering.
        binding.textReport.setOnClickListener(this::handleReportClick)
    }

    /**
     * Starts as a no-op so taps before binding are ignored.
     */
    var onReportClick: () -> Unit = NoOpReportClick

    private fun handleReportClick(view: View) = onReportClick()

    private object NoOpReportClick : () -> Unit {
        override fun invoke() = Unit
    }
}
