/*
 * Inflates the wallet password row from item_wallet_password without attaching it, leaving
 * RecyclerView to attach it. It looks up the title, description, icon and button once, so the
 * adapter can set them directly. Only the button gets setViewAlpha.
 */
package app.managecard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.transparentEffect as setViewAlpha
import com.cylemex.autopass.R

/**
 * ViewHolder for the wallet password item
 */
class WalletPasswordViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
  LayoutInflater.from(parent.context).inflate(
    R.layout.item_wallet_password,
    parent,
    false
  )
) {

  val titleText: AppCompatTextView = itemView.findViewById(R.id.textTitle)
  val descriptionText: AppCompatTextView = itemView.findViewById(R.id.textDescription)
  val iconImage: AppCompatImageView = itemView.findViewById(R.id.imageIcon)
  val walletPasswordButton: AppCompatTextView = itemView.findViewById(R.id.buttonWalletPassword)

  init {
    walletPasswordButton.setViewAlpha()
  }
}
