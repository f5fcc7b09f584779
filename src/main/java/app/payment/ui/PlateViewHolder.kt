/*
 * Caches the plate number and name text views of one list row so they can be filled without
 * repeated view lookups.
 */
package app.payment.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

class PlateViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val plateText: AppCompatTextView = view.findViewById(R.id.textLicensePlate)
    val nameText: AppCompatTextView = view.findViewById(R.id.textName)
}
