/*
 * Caches a tips card and its title text view for one list row, so callers can fill or show the
 * card without looking it up again.
 */
package app.payment.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

class TipsViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val cardTips: CardView = view.findViewById(R.id.layoutTips)
    val titleText: AppCompatTextView = view.findViewById(R.id.textTitle)
}
