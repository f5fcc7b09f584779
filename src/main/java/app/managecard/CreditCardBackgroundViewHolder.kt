/*
 * Holds the views of one card item in the card list. Each view is looked up by id once, when the
 * holder is created, so binding code can set text, images and visibility directly without
 * searching the layout again.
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
 * Compared with CreditCardViewHolder, this holder adds a background image and a code-spot image,
 * and has no card-type image or separate mask view.
 */
class CreditCardBackgroundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val bankNameText: AppCompatTextView = view.findViewById(R.id.textBankName)
    val lastFourCodeText: AppCompatTextView = view.findViewById(R.id.textLastFourCode)
    val authorizedImage: AppCompatImageView = view.findViewById(R.id.imageAuthorized)
    val authorizedLayout: ConstraintLayout = view.findViewById(R.id.layoutAuthorized)
    val authorizedText: AppCompatTextView = view.findViewById(R.id.textAuthorized)
    val creditCardBackground: AppCompatImageView = view.findViewById(R.id.creditCardBackground)
    val creditCardView: CardView = view.findViewById(R.id.creditCardView)
    val cardMaskView: View = view.findViewById(R.id.cardMask)
    val textCodeSpot: AppCompatImageView = view.findViewById(R.id.textCodeSpot)
}
