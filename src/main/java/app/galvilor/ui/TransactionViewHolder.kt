/*
 * Looks up the four text views of one transaction row when the holder is created, so binding code
 * can fill the title, the created and expired text, and the galviLor text.
 */
package app.galvilor.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleText: AppCompatTextView = view.findViewById(R.id.textTitle)

    val createdText: AppCompatTextView = view.findViewById(R.id.textCreated)

    val expiredText: AppCompatTextView = view.findViewById(R.id.textExpired)

    val galviLorText: AppCompatTextView = view.findViewById(R.id.textGalviLor)
}
