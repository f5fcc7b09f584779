/*
 * Reads the device's scaled maximum fling velocity from ViewConfiguration each time it is invoked,
 * as a Float.
 */
package com.cylemex.autopass.page.maps.poi.behavior

import android.content.Context
import android.view.ViewConfiguration

internal class MaxFlingVelocity(private val context: Context) : () -> Float {
    override fun invoke(): Float {
        return ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    }
}
