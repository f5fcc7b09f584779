/*
 * Binds a category pin: the label fills the name text, the category key picks the icon, showHeader
 * toggles the header image and the background is tinted a fixed grey, all four steps running on
 * each bind.
 */
package app.map.pin

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.map.PoiCategory
import app.map.data.MapPoi
import com.cylemex.autopass.R
import com.cylemex.autopass.view.MapPinTextView

abstract class BasePinHolder : MapPinHolder<MapPoi>(), CategoryPin {

    override fun bind(view: View) {
        bindName(view)
        bindIcon(view)
        bindHeader(view)
        bindBackground(view)
    }

    private fun bindBackground(view: View) = with(view) {
        // SRC_IN keeps the background image's shape but replaces its colours with the fixed grey,
        // so every pin of this kind shares one background colour.
        findViewById<AppCompatImageView>(R.id.imgBackground).setColorFilter(Color.parseColor("#3C3C3C"),
            PorterDuff.Mode.SRC_IN)
    }

    private fun bindName(view: View) = with(view) {
        findViewById<MapPinTextView>(R.id.textName).apply {
            val name = label
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            text = name
        }
    }

    private fun bindIcon(view: View) = with(view) {
        // Keys are matched by string equality against each category's key; any key not listed, an
        // empty one included, falls back to the car-repair icon.
        val iconId = when (category) {
            PoiCategory.VehicleRepairCategory.key -> R.drawable.car_repair
            PoiCategory.CarWashCategory.key -> R.drawable.car_wash
            PoiCategory.ChargingCategory.key -> R.drawable.plugin_electric
            PoiCategory.VehicleMaintenanceCategory.key -> R.drawable.car_lift
            PoiCategory.MiscellaneousCategory.key -> R.drawable.tools
            else -> R.drawable.car_repair
        }
        findViewById<AppCompatImageView>(R.id.carRepairImage).setImageResource(iconId)
    }

    private fun bindHeader(view: View) = with(view) {
        findViewById<AppCompatImageView>(R.id.header).apply {
            visibility = if (showHeader) View.VISIBLE else View.GONE
        }
    }

}
