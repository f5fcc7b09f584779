/*
 * Holds the views of one bill row so the list can fill them without repeated lookups. Its bottom
 * strip acts as a larger touch target for the row's check box.
 */
package app.payment.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

class BillViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val billNumberText: AppCompatTextView = view.findViewById(R.id.textBillNumber)
    val parkingDateText: AppCompatTextView = view.findViewById(R.id.textParkingDate)
    val payBillDateText: AppCompatTextView = view.findViewById(R.id.textPayBillDate)
    val labelText: AppCompatTextView = view.findViewById(R.id.textLabel)
    private val bottomLayout: FrameLayout = view.findViewById(R.id.layoutBottom)
    val checkBox: AppCompatCheckBox = view.findViewById(R.id.checkBox)
    val amountText: AppCompatTextView = view.findViewById(R.id.textAmount)

    /**
     * Without this, only a tap on the check box itself would change its state.
     */
    init {
        bottomLayout.setOnClickListener { onBottomLayoutClick(it) }
    }

    // Toggles the check box and forwards the click to its own listener
    private fun onBottomLayoutClick(view: View) {
        checkBox.setChecked(!checkBox.isChecked)
        // Flips the state first, so the check box's own click listener sees the new checked value,
        // just as after a direct tap.
        checkBox.callOnClick()
    }

}
