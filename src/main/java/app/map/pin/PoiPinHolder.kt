/*
 * Renders a pin styled by a POI collection fetched through an injected PoiUseCase. On each bind,
 * the collection whose id equals the pin's id supplies the background colour, title, subtitle and
 * name colour. The header badge follows headerStatus and the refuel icon follows showRefuelIcon
 * whether or not a collection matched. Subclasses tune the pin through the open scale, name width,
 * name colouring and refuel flags.
 */
package app.map.pin

import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.map.data.PoiHeader as HeaderStatus
import app.map.data.MapPoi
import app.permission.dpToPxInt
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.poi.PoiCollection
import com.cylemex.autopass.view.MapPinTextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class PoiPinHolder : MapPinHolder<MapPoi>(), HeaderPin, KoinComponent {

    override fun bind(view: View) {
        // Style the pin after the POI collection whose id matches this pin
        val item = poiUseCase.getPoiCollections().firstOrNull { it.id == id }
        // With no matching collection, background, title, subtitle and name keep whatever the view
        // already had; only the header and refuel icon are updated.
        item?.run {
            bindBackground(view, this)
            bindTitle(view, this)
            bindSubtitle(view, this)
            bindName(view, this)
        }
        bindHeader(view)
        bindRefuelIcon(view)
    }

    private fun bindBackground(view: View, item: PoiCollection) = with(view) {
        // Color.parseColor throws IllegalArgumentException if the collection's background colour
        // string cannot be parsed, so a bad value fails the whole bind.
        findViewById<AppCompatImageView>(R.id.imgBackground).setColorFilter(
            Color.parseColor(item.backgroundColor),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun bindTitle(view: View, item: PoiCollection) = with(view) {
        findViewById<TextView>(R.id.textTitle).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
            text = item.pinTitle
        }
    }

    private fun bindName(view: View, item: PoiCollection) = with(view) {
        findViewById<MapPinTextView>(R.id.textName).apply {
            val name = label
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            maxWidth = nameMaxWidth
            text = name
            // When isNameColored is false, the name colour is left untouched.
            if (isNameColored) {
                setNameColor(Color.parseColor(item.backgroundColor))
            }
        }
    }

    private fun bindSubtitle(view: View, item: PoiCollection) = with(view) {
        findViewById<TextView>(R.id.textSubTitle).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, subtitleSize)
            text = item.pinSubtitle
        }
    }

    private fun bindHeader(view: View) = with(view) {
        findViewById<AppCompatImageView>(R.id.header).apply {
            visibility = if (headerStatus != HeaderStatus.NONE) View.VISIBLE else View.GONE
            setImageResource(headerStatus.iconRes)
        }
    }

    private fun bindRefuelIcon(view: View) = with(view) {
        findViewById<AppCompatImageView>(R.id.imgRefuelIcon).apply {
            visibility = if (showRefuelIcon) View.VISIBLE else View.GONE
        }
    }

    private val titleSize: Float
        get() = 13f * scale

    /**
     * At scale 1 the title is 13 dip and the subtitle 5 dip.
     */
    private val subtitleSize: Float
        get() = 5f * scale

    open val isNameColored: Boolean
        get() = false

    open val scale: Float
        get() = 1f

    open val showRefuelIcon: Boolean
        get() = false

    open val nameMaxWidth: Int
        get() = dpToPxInt(100)
    /**
     * Koin's inject resolves this lazily, on the first bind that reads it.
     */
    private val poiUseCase: PoiUseCase by inject()
}
