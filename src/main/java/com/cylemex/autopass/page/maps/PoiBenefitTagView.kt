/*
 * Text view styled as a benefit tag, with an outlined box background, a fixed text size and the
 * main text color, all set in init.
 */
package com.cylemex.autopass.page.maps

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R

class PoiBenefitTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        background = ContextCompat.getDrawable(context, R.drawable.tag_outline_box)
        // The size is in dip rather than sp, so the tag ignores the user's font scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        setTextColor(ContextCompat.getColor(context, R.color.txt_main_text))
    }
}
