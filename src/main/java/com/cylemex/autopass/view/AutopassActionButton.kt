/*
 * Sets up a centered action button of fixed size. Its text color and background selector come from
 * a styled attribute read once in init, and its shadow is switched on or off afterwards through
 * setValidation.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import app.permission.dpToPxInt
import app.permission.withStyledAttributes as obtainAttrs

class AutopassActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr) {

    companion object

    fun setValidation(isValidated: Boolean) {
        // Validated buttons get a 6dp shadow and others get none. Because init clears
        // stateListAnimator, pressing the button does not animate this value.
        elevation = (if (isValidated) 6 else 0).dpToPxInt().toFloat()
    }

    init {
        gravity = Gravity.CENTER
        // The size is in dp rather than sp, so the text does not follow the system font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        includeFontPadding = false
        stateListAnimator = null

        // The view is fixed at 248x55dp, because these TextView setters pin both the minimum and
        // the maximum size.
        width = 248.dpToPxInt()
        height = 55.dpToPxInt()
        elevation = 0.dpToPxInt().toFloat()

        obtainAttrs(attrs, R.styleable.AutopassActionButton, defStyleAttr) {
            // Index 0 of the styleable picks the look. Values 1, 2 and 3 select the yellow,
            // transparent and white selectors with yellow, purple and black text. Any other value,
            // including 0 or an unset attribute, falls back to the normal selector with yellow
            // text.
            background = when (getInt(0, 0)) {
                1 -> {
                    setTextColor(ContextCompat.getColor(context, R.color.button_yellow))
                    ContextCompat.getDrawable(context, R.drawable.selector_style_yellow_btn)
                }
                2 -> {
                    setTextColor(ContextCompat.getColor(context, R.color.apPurple))
                    ContextCompat.getDrawable(context, R.drawable.selector_style_trans_btn_normal)
                }
                3 -> {
                    setTextColor(ContextCompat.getColor(context, R.color.apBlack))
                    ContextCompat.getDrawable(context, R.drawable.selector_style_white_btn)
                }
                else -> {
                    setTextColor(ContextCompat.getColor(context, R.color.button_yellow))
                    ContextCompat.getDrawable(context, R.drawable.selector_style_normal_btn)
                }
            }
        }
    }
}
