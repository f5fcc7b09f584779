/*
 * Renders a flat list of plate headers, parking bills and tip cards in a RecyclerView, and tracks
 * which bills are selected for payment, up to ten. submitBills replaces the rows and rebuilds a
 * parallel list of selection models, one per Bill row in order. Binding and click handling reach
 * that list by subtracting the number of non-Bill rows from the adapter position. Clicks and
 * selectAll report changes through notifySelectionChanged, which passes the count, the summed
 * amount and the all-selected state to the callback properties.
 */
package com.cylemex.autopass.page.street_parking_bills.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LorriNiaBill
import app.payment.ui.BillViewHolder
import app.payment.ui.PlateViewHolder
import app.payment.ui.TipsViewHolder
import app.util.DateFormatter

class LorriNiaBillsAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Row kinds: getItemViewType maps Header to 0, Bill to 1 and Tips to 2, and onCreateViewHolder
     * inflates the matching layout for each.
     */
    sealed class LorriNiaBillItem {
        data class Header(val plateNumber: String, val city: String) : LorriNiaBillItem()
        data class Bill(val bill: LorriNiaBill, val selectable: Boolean) : LorriNiaBillItem()
        data class Tips(val contents: String, val textColor: String, val backgroundColor: String) : LorriNiaBillItem()
    }

    private var items: List<LorriNiaBillItem> = emptyList()
    /**
     * Holds selection state for Bill rows only, in the same order they appear in items; the flags
     * are mutable, so clicks and selectAll change them in place.
     */
    private var viewModels: List<LorriNiaBillsViewModel> = emptyList()

    // Callbacks
    var onCountChanged: (count: Int, totalAmount: Int) -> Unit = { _, _ -> }
    /**
     * Receives true when every bill row is selected or when ten bills are selected.
     */
    var onAllSelectedChanged: (allSelected: Boolean) -> Unit = {}
    var onLimitExceeded: () -> Unit = {}

    data class LorriNiaBillsViewModel(
        val bill: LorriNiaBill,
        var selected: Boolean // Track selection state
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> BillViewHolder(
                LayoutInflater.from(context).inflate(R.layout.street_parking_bill_item, parent, false)
            )

            2 -> TipsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_tips, parent, false)
            )

            else -> PlateViewHolder(
                LayoutInflater.from(context).inflate(R.layout.header_plate_item, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is LorriNiaBillItem.Header -> 0
            is LorriNiaBillItem.Bill -> 1
            is LorriNiaBillItem.Tips -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> bindHeader(holder as PlateViewHolder)
            1 -> bindBill(holder as BillViewHolder)
            2 -> bindTips(holder as TipsViewHolder)
        }
    }

    override fun getItemCount(): Int = items.size

    private fun bindHeader(holder: PlateViewHolder) {
        val item = items[holder.adapterPosition] as LorriNiaBillItem.Header
        holder.plateText.text =  context.getString(R.string.batches_plate_number_dynamic, item.plateNumber)
        holder.nameText.text = context.getString(R.string.payment_plate_title, item.city)

    }

    private fun bindBill(holder: BillViewHolder) {
        val item = items[holder.adapterPosition] as LorriNiaBillItem.Bill
        val bill = item.bill

        holder.billNumberText.text = bill.code
        holder.parkingDateText.text = DateFormatter.format(DateFormatter.parse(bill.parkingDate))
        holder.payBillDateText.text = DateFormatter.format(DateFormatter.parse(bill.expiresDate))
        holder.amountText.text = context.getString(R.string.bill_amount, "$", bill.amountText())

        // Bill rows map to viewModels by subtracting every non-Bill row, headers and tips alike;
        // with one header and one tip counted, position 5 reads viewModels[3].
        val billViewModel = viewModels[holder.adapterPosition - countHeaders()]
        // --- checkbox state restore ---
        holder.checkBox.isChecked = billViewModel.selected

        // --- checkbox text updater ---
        fun updateCheckboxText() {

            // Called after binding and again after each click, so the label matches the checkbox's
            // checked state at that moment.
            holder.checkBox.text = if (holder.checkBox.isChecked) {
                context.getString(R.string.mark_as_paid)
            } else {
                context.getString(R.string.not_paid)
            }

        }

        updateCheckboxText()

        if (item.selectable) {
            holder.checkBox.visibility = View.VISIBLE
            holder.labelText.visibility = View.GONE

            holder.checkBox.setOnClickListener {
                // The click has already toggled isChecked, but the model is not yet updated, so
                // this count does not include the row being checked.
                val selectedCount = getSelectedBills().size
                val isChecking = holder.checkBox.isChecked

                // Checking an eleventh bill is undone: with ten already selected, the box is
                // unchecked, the model stays false, and onLimitExceeded fires instead of a count
                // update.
                if (selectedCount >= 10 && isChecking) {
                    holder.checkBox.isChecked = false
                    viewModels[holder.adapterPosition - countHeaders()].selected = false // revert
                    onLimitExceeded()
                } else {
                    viewModels[holder.adapterPosition - countHeaders()].selected = isChecking
                    notifySelectionChanged()
                }
                updateCheckboxText()
            }
        } else {
            holder.checkBox.visibility = View.GONE
            holder.labelText.visibility = View.VISIBLE
            // Holders are recycled, so any listener left over from an earlier selectable row is
            // replaced with one that does nothing.
            holder.checkBox.setOnClickListener { }
        }
    }

    private fun bindTips(holder: TipsViewHolder) {
        val tips = items[holder.adapterPosition] as LorriNiaBillItem.Tips
        // Color.parseColor throws IllegalArgumentException if either string is not a colour format
        // it recognises, such as #RRGGBB.
        holder.cardTips.setCardBackgroundColor(Color.parseColor(tips.backgroundColor))
        holder.titleText.text = tips.contents
        holder.titleText.setTextColor(Color.parseColor(tips.textColor))
    }

    private fun countHeaders(): Int {
        // Counts every non-Bill row, including tips, not only Header rows.
        return items.count { it !is LorriNiaBillItem.Bill }
    }

    // --- Public APIs ---
    @SuppressLint("NotifyDataSetChanged")
    fun submitBills(bills: List<LorriNiaBillItem>) {
        items = bills

        // Extract only Bill items for selection management
        val billItems = bills.filterIsInstance<LorriNiaBillItem.Bill>()

        // When any bill is selectable, at most ten start selected: 8 bills all map to true, while
        // 12 bills all map to false and then the first ten are set to true.
        if (billItems.isNotEmpty() && billItems.any { it.selectable }) {
            // Map bills to viewModels
            val newViewModels = billItems.map { billItem ->
                LorriNiaBillsViewModel(bill = billItem.bill, selected = billItems.size <= 10)
            }

            viewModels = newViewModels

            if (viewModels.size >= 10) {
                viewModels.take(10).forEach { it.selected = true }
            }

            // submitBills never calls notifySelectionChanged, so loading a list fires neither
            // count callback.
            notifyDataSetChanged()

            return
        }

        // For non-selectable or empty bills, create viewModels and auto-select
        viewModels = billItems.map { billItem ->
            // Auto-select by default
            LorriNiaBillsViewModel(bill = billItem.bill, selected = true)
        }

        notifyDataSetChanged()
    }

    fun getSelectedBills(): List<LorriNiaBill> {
        return viewModels.filter { it.selected }.map { it.bill }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(all: Boolean) {

        if (all) {
            val selectedCount = viewModels.count { it.selected }
            val remaining = 10 - selectedCount
            // Tops the selection up to ten rather than selecting everything: with 3 already
            // selected, remaining is 7, so only the first 7 unselected bills in list order are
            // added.
            viewModels.filter { !it.selected }.take(remaining).forEach { it.selected = true }
        } else {
            viewModels.forEach { it.selected = false }
        }

        notifySelectionChanged()

        // A full rebind is used because many checkbox states can change at once.
        notifyDataSetChanged()
    }

    fun getTotalAmount(): Int {
        return getSelectedBills().sumOf { it.amount() }
    }

    fun notifySelectionChanged() {
        val selectedBills = getSelectedBills()
        val totalAmount = getTotalAmount()
        onCountChanged(selectedBills.size, totalAmount)

        // Update allSelected state
        val totalSelectableBills = items.size - countHeaders()
        // With 15 bills and 10 selected this still reports true, matching the ten-bill cap that
        // selectAll fills to.
        val allSelected = selectedBills.size == totalSelectableBills || selectedBills.size == 10
        onAllSelectedChanged(allSelected)
    }
}
