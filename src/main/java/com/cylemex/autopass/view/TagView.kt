package com.cylemex.autopass.view

import android.content.Context
import android.widget.TextView
import com.cylemex.autopass.R

/** One tag of [TagLayout], drawn in one of its two styles. */
class TagView(context: Context, style: Style) : TextView(context, null, 0, style.styleRes) {

    enum class Style(val styleRes: Int) {
        Standard(R.style.TagView_Standard),
        Alternative(R.style.TagView_Alternative)
    }
}
