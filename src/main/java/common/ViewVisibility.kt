/*
 * Sets a view's visibility to VISIBLE or to GONE.
 */
package common

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
