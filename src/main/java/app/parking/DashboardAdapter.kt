/*
 * Every row uses the same holder: a vertical LinearLayout emptied and refilled with plain
 * TextViews on each bind. The content depends on the model subtype, while getItemViewType passes
 * viewType through only to keep recycling within the same type. setItems replaces the whole list
 * and redraws everything.
 */
package app.parking

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.facade.DashboardViewModel
import app.permission.dp

/** The dashboard's rows: the monthly summary, group titles and cards (DashboardViewModel.viewType). */
class DashboardAdapter : RecyclerView.Adapter<DashboardAdapter.RowHolder>() {

    private var items: List<DashboardViewModel> = emptyList()

    /**
     * There is no diffing: every row is bound again.
     */
    fun setItems(items: List<DashboardViewModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        /**
         * Appends one TextView. The size is set in sp, and a null colour keeps the TextView's
         * default colour.
         */
        fun line(text: String, sizeSp: Float = 14f, color: Int? = null) {
            row.addView(TextView(row.context).apply {
                this.text = text
                textSize = sizeSp
                color?.let { setTextColor(it) }
            })
        }
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(16.dp, 8.dp, 16.dp, 8.dp)
    })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Recycled rows still hold the lines of their last item. Without this, new lines would
        // stack under the old ones.
        holder.row.removeAllViews()
        when (val item = items[position]) {
            is DashboardViewModel.SummaryViewModel -> {
                // The summary row shows last month's total on one line and this month's total on a
                // second line in larger text.
                holder.line("上月消費 ${item.lastMonthConsumptionAmount}")
                holder.line("本月消費 ${item.thisMonthConsumptionAmount}", 18f)
            }
            is DashboardViewModel.GroupTitleViewModel -> holder.line(item.title, 16f)
            is DashboardViewModel.CardViewModel -> with(item.card) {
                // Color.parseColor throws IllegalArgumentException when titleColor is not a colour
                // string it can parse.
                holder.line(title, 16f, Color.parseColor(titleColor))
                // Each content entry becomes one line: the title, two spaces, then the subtitle.
                contents.forEach { holder.line("${it.title}  ${it.subtitle}") }
                // The comment line is added only when it is present.
                comment?.let { holder.line(it, 12f) }
            }
        }
    }
}
