/*
 * Exposes the AutoSizingBoardView of a credit board row; reading the lazy viewHolderViewBinding in
 * a property initializer makes the binding happen at construction.
 */
package app.managecard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.cylemex.autopass.databinding.ItemManageCreditBoardBinding
import com.cylemex.autopass.view.AutoSizingBoardView

class CreditBoardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  private val binding by viewHolderViewBinding(ItemManageCreditBoardBinding::bind)

  val autosizeBoardView: AutoSizingBoardView = binding.autosizeBoardView
}
