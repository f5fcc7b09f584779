/*
 * Holds the views of one card item. Each view is looked up by id once, when the holder is created,
 * so binding code can set the bank name text, last-four text, card type image and authorization
 * views directly.
 */
package app.managecard

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

/**
 * Compared with CreditCardBackgroundViewHolder, this holder adds a card-type image and a separate
 * mask view, and has no background or code-spot image.
 */
class CreditCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val bankNameText: AppCompatTextView = view.findViewById(R.id.textBankName)
    val lastFourCodeText: AppCompatTextView = view.findViewById(R.id.textLastFourCode)
    val cardTypeImage: AppCompatImageView = view.findViewById(R.id.imageCardType)
    val authorizedImage: AppCompatImageView = view.findViewById(R.id.imageAuthorized)
    val authorizedLayout: ConstraintLayout = view.findViewById(R.id.layoutAuthorized)
    val authorizedText: AppCompatTextView = view.findViewById(R.id.textAuthorized)
    val maskView: View = view.findViewById(R.id.mask)
    val creditCardView: CardView = view.findViewById(R.id.creditCardView)
    val cardMaskView: View = view.findViewById(R.id.cardMask)
}
