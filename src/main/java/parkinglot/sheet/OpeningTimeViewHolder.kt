/*
 * Renders a parking lot's opening hours as an expandable block. The summary is the formatted
 * opening status, followed by the period unless the lot is always open. The expanded part lists
 * the detail lines under a fixed title.
 */
package parkinglot.sheet

import adapter.ItemAdapter
import android.text.TextUtils
import android.view.ViewGroup
import action.ActionHandler
import app.permission.viewHolderViewBinding
import app.poi.detail.PoiDetailItem
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.OpeningStatus
import com.cylemex.autopass.view.OpeningTextFormatter
import com.cylemex.autopass.databinding.ItemParkingLotBottomSheetOpeningTimeBinding

class OpeningTimeViewHolder(parent: ViewGroup) : ItemAdapter.ItemHolder(parent, R.layout.item_parking_lot_bottom_sheet_opening_time){
    private val binding by viewHolderViewBinding { ItemParkingLotBottomSheetOpeningTimeBinding.bind(it) }
    override fun bind(
        actionHandler: ActionHandler,
        item: PoiDetailItem
    ) {
        val openingTime = (item as PoiDetailItem.OpeningTimeInfo).openingTime
        val status = openingTime.status()

        // TextUtils.concat keeps any spans the formatter put on the status text, which plain
        // String concatenation would drop.
        var summary: CharSequence = OpeningTextFormatter.formatStatus(itemView.context, status)
        if (status != OpeningStatus.AlwaysOpen){
            summary = TextUtils.concat(summary, " ${openingTime.period}")
        }

        val detail = openingTime.detail.joinToString("\n")
        // The flag is true only when the period differs from the joined detail lines. For example,
        // period "08:00-22:00" with the single detail line "08:00-22:00" gives false.
        binding.expandableText.setSummary(summary, openingTime.period != detail)
        binding.expandableText.setExpandedContent(openingTime.detail.joinToString("\n"))
        binding.expandableText.setExpandedTitle(itemView.context.getString(R.string.description_opening_days))
    }

    companion object {
        const val SPAN_SIZE = 8
    }
}
