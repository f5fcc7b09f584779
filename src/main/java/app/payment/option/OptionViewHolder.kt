/*
 * Binds a ServiceOption to a row's label: its display name, a left icon and its colors. Only a
 * plain option that is also selected gets the tick icon, the selected text color and a background
 * tint; any other option shows its own icon if it has one, the default color and no tint.
 */
package app.payment.option

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.permission.dpToPx
import app.permission.viewHolderViewBinding
import com.cylemex.autopass.databinding.ExploreOptionBinding
import com.cylemex.autopass.R

class OptionViewHolder(view: View): RecyclerView.ViewHolder(view) {
    private val binding by viewHolderViewBinding { ExploreOptionBinding.bind(it) }

    private fun bindIcon(data: ServiceOption) {
        val context = itemView.context
        val icon = when {
            data.isPlain && data.isSelected -> ContextCompat.getDrawable(context, R.drawable.tick_white)
            data.iconResId != null -> ContextCompat.getDrawable(context, data.iconResId!!)
            else -> null
        }

        // setCompoundDrawables uses the bounds already set on the drawable, so the icon is sized
        // to 16dp square here; a null icon clears any icon left on a recycled row.
        icon?.setBounds(0, 0, 16.dpToPx(), 16.dpToPx())
        binding.label.setCompoundDrawables(icon, null, null, null)
    }

    fun bind(data: ServiceOption) {
        binding.label.text = data.getDisplayName(itemView.context)
        bindIcon(data)

        val isSelected = data.isPlain && data.isSelected
        val textColorRes = if (isSelected) R.color.ev_charging_in_charging_main_color else R.color.in_navigation_eta_value_color
        val backgroundTint = if (isSelected) ContextCompat.getColorStateList(itemView.context, R.color.explore_main_color) else null
        binding.label.setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
        binding.label.backgroundTintList = backgroundTint
    }
}
