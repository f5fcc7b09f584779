/*
 * Renders a parking-lot price pin from values a subclass supplies. bind formats and sizes the
 * price, then moves the price's constraints against the times label. It then either swaps price
 * and times for a free label or re-shows the price. Finally it sets the coloured pin image, the
 * header badge and the name. Every text size is a fixed dip value times scale, so overriding scale
 * resizes the whole pin.
 */
package app.map.pin

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.map.data.ParkingLotHeader as FreeHeaderStatus
import app.map.data.MapPoi
import com.cylemex.autopass.R
import com.cylemex.autopass.base.App
import com.cylemex.autopass.view.MapPinTextView

abstract class FreePinHolder : MapPinHolder<MapPoi>(), FreePin {

    override fun bind(view: View) {
        bindPrice(view)
        // bindTimes runs before the free-label branch, which hides textTimes again whenever the
        // free label is shown.
        bindTimes(view)
        // When the free label is off, textFree is hidden and the price is shown again, whatever a
        // previous bind left.
        if (isFreeVisible) {
            bindFreeLabel(view)
        } else {
            view.findViewById<TextView>(R.id.textFree).visibility = View.GONE
            view.findViewById<TextView>(R.id.price).visibility = View.VISIBLE
        }
        bindIcon(view)
        bindHeader(view)
        bindName(view)
    }

    private fun bindFreeLabel(view: View) = with(view) {
        val freeText = findViewById<TextView>(R.id.textFree)
        val timesText = findViewById<TextView>(R.id.textTimes)
        val priceText = findViewById<TextView>(R.id.price)

        priceText.visibility = View.GONE
        timesText.visibility = View.GONE
        freeText.visibility = View.VISIBLE
        // The free text is 15 dip times scale, larger than any of the price sizes.
        freeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * 15f)

    }

    private fun bindName(view: View) = with(view) {
        // The safe call skips name binding when the layout has no textName view.
        findViewById<MapPinTextView>(R.id.textName)?.apply {
            val name = label
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            text = name
        }
    }

    private fun bindPrice(view: View) {
        val text = App.instance()
            .getString(R.string.mapForcePriceFormat, "$", price)
        // The checks run in order, so "$?" takes precedence over the per-time case. For example, a
        // formatted text of "$1200" (length 5) with isTimesShown false gets mediumSize, 11 dip at
        // scale 1, while "$80" (length 3) gets priceSize, 12 dip.
        val textSize = when {
            text == "$?" -> largeSize
            isTimesShown -> smallSize
            text.length > 3 -> mediumSize
            else -> priceSize
        }
        view.findViewById<TextView>(R.id.price).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            this.text = text
        }
    }

    // Moves the price constraints depending on whether the times label is shown
    private fun bindTimes(view: View) = with(view) {
        val timesText = findViewById<TextView>(R.id.textTimes)
        val priceText = findViewById<TextView>(R.id.price)
        // The same LayoutParams object is edited and then assigned back so the new constraints
        // take effect. Each branch clears the anchors the other branch sets, so switching between
        // shown and hidden leaves no stale constraint.
        val params: ConstraintLayout.LayoutParams =
            priceText.layoutParams as ConstraintLayout.LayoutParams
        with(timesText) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, timesTextSize)
            if (isTimesShown) {
                visibility = View.VISIBLE
                params.endToStart = R.id.timesText
                params.endToEnd = ConstraintSet.UNSET
                params.startToEnd = ConstraintSet.UNSET
                priceText.layoutParams = params
            } else {
                visibility = View.GONE
                params.startToEnd = R.id.mainPriceText
                params.endToEnd = R.id.centerImage
                params.endToStart = ConstraintSet.UNSET
                priceText.layoutParams = params
            }
        }
    }

    private val priceSize: Float
        get() = 12f * scale

    private val smallSize: Float
        get() = 10f * scale

    private val mediumSize: Float
        get() = 11f * scale

    private val largeSize: Float
        get() = 12f * scale

    private val timesTextSize: Float
        get() = 7f * scale

    private fun bindIcon(view: View) = with(view) {
        val image = findViewById<AppCompatImageView>(R.id.imgPin)
        // Used as an expression, this when must stay exhaustive, so each new PoiColor needs a pin
        // drawable here.
        val iconId = when (color) {
            MapPoi.PoiColor.BLUE -> R.drawable.pin_blue
            MapPoi.PoiColor.GRAY -> R.drawable.pin_gray
            MapPoi.PoiColor.IRON_GRAY -> R.drawable.pin_iron_gray
            MapPoi.PoiColor.ORANGE -> R.drawable.pin_orange
            MapPoi.PoiColor.PURPLE -> R.drawable.pin_purple
            MapPoi.PoiColor.RED -> R.drawable.pin_red
        }
        image.setImageDrawable(ContextCompat.getDrawable(context, iconId))
    }

    private fun bindHeader(view: View) = with(view) {
        findViewById<AppCompatImageView>(R.id.header).apply {
            // For NONE the view is hidden and iconRes gives 0.
            visibility = if (status != FreeHeaderStatus.NONE) View.VISIBLE else View.GONE
            setImageResource(status.iconRes)
        }
    }

    open val scale: Float
        get() = 1f
}

/**
 * A parking lot's price pin, drawn from the lot's own price, per-day flag, colour and header.
 */
abstract class LabeledPoiPinHolder(private val poi: MapPoi.Parkinglot) : FreePinHolder() {
    override val price: String
        get() = poi.price

    /**
     * A per-day lot shows the times label and gets the small 10-dip price size.
     */
    override val isTimesShown: Boolean
        get() = poi.perDay

    override val color: MapPoi.PoiColor
        get() = poi.color

    override val status: FreeHeaderStatus
        get() = poi.header
}
