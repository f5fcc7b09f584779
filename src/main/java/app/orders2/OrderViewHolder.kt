/*
 * Holds one order row's four text views. They are looked up once when the holder is created, so
 * binding the name, fee, date and plate needs no further findViewById calls.
 */
package app.orders2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val nameView: TextView = view.findViewById(R.id.textName)
    val feeView: TextView = view.findViewById(R.id.textFee)
    val dateView: TextView = view.findViewById(R.id.textDate)
    val carPlateView: TextView = view.findViewById(R.id.textCarPlate)

}
