package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.cylemex.autopass.R

/** The older map's pin tutorial: a popup under the tutorial button, closed by a tap outside. */
class PinTutorialWindow(context: Context) : PopupWindow(
    TextView(context).apply {
        setText(R.string.map_pin_tutorial)
        setPadding(32, 24, 32, 24)
    },
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
    }

    fun setOnDismiss(callback: () -> Unit) = setOnDismissListener { callback() }
}
