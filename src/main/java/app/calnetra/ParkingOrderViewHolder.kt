/*
 * Holds one parking order row and exposes the title, fee, date, car plate and prepaid fee text
 * views taken from the item layout's binding.
 */
package app.calnetra

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.cylemex.autopass.databinding.ItemParkingOrderBinding

class ParkingOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding by viewHolderViewBinding(ItemParkingOrderBinding::bind)

    val titleView: TextView = binding.textTitle
    val feeView = binding.textFee
    val dateView = binding.textDate
    val carPlateView = binding.textCarPlate
    val prepaidFeeView = binding.textFeePrepaid
}
