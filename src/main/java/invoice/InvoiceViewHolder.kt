/*
 * Inflates one item_invoice row without attaching it, since RecyclerView attaches rows itself. It
 * exposes the row's four text views through view binding so the adapter can fill them.
 */
package invoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemInvoiceBinding

class InvoiceViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
	LayoutInflater.from(parent.context)
		.inflate(R.layout.item_invoice, parent, false)
) {
	private val binding by viewHolderViewBinding(ItemInvoiceBinding::bind)

	val textName: AppCompatTextView = binding.textName
	val textFee: AppCompatTextView = binding.textFee
	val textDate: AppCompatTextView = binding.textDate
	val textCarPlate: AppCompatTextView = binding.textCarPlate
}
