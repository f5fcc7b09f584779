/*
 * Street parking map pin whose bind writes the parking poi's plate number into the tvTitle text
 * view of the street parking layout.
 */
package ui.items

import com.cylemex.autopass.R

import android.view.View
import android.widget.TextView
import app.map.data.MapPoi.Parking as ParkingPoi
import app.map.pin.MapPinHolder as DataPinHolder

class TextItem(
    private val poi: ParkingPoi,
) : DataPinHolder<ParkingPoi>() {

    override fun bind(itemView: View) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = poi.plateNumber
    }

    override val layoutId: Int
        get() = R.layout.item_map_street_parking
}
