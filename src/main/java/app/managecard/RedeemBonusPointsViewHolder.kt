/*
 * Inflates a bonus-point redemption row and fills it from a RedeemBonusPoints model. The owner
 * assigns onRedeemClick and onToggleChanged; the listeners set in bind read those properties only
 * when an event fires, so assigning them before or after bind works either way.
 */
package app.managecard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.dpToPxInt
import app.permission.setIconAfterText
import app.permission.viewHolderViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemRedeemBonusPointsBinding
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel

class RedeemBonusPointsViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
  LayoutInflater.from(parent.context).inflate(
    R.layout.item_redeem_bonus_points,
    parent, false,
  )
) {
  private val binding by viewHolderViewBinding(ItemRedeemBonusPointsBinding::bind)

  var onRedeemClick: (ManageCreditCardViewModel.RedeemBonusPoints) -> Unit = {}
  var onToggleChanged: (Boolean) -> Unit = {}

  fun bind(data: ManageCreditCardViewModel.RedeemBonusPoints) {
    binding.textSidebar.text = data.sidebarTitle
    // The chevron icon goes after the same sidebar title, with a 3 dp gap and no tint.
    binding.textSidebar.setIconAfterText(
      R.drawable.ic_chevron_right,
      text = data.sidebarTitle,
      offset = 3.dpToPxInt(),
      tintColor = null,
    )
    binding.textSidebar.setOnClickListener {
      onRedeemClick(data)}

    binding.switchView.let {
      // Clearing the listener before setting isChecked stops a recycled row's programmatic state
      // change from firing onToggleChanged.
      it.setOnCheckedChangeListener(null)
      it.isChecked = data.enabled
      it.setOnCheckedChangeListener { _, checked -> onToggleChanged(checked) }
    }
  }
}
