package com.cylemex.core.util

import android.view.View
import common.gone
import common.show

/** Visibility helpers of the older custom views and screens. */
object ViewUtil {
    fun hide(view: View) = view.gone()

    fun show(view: View) = view.show()
}
