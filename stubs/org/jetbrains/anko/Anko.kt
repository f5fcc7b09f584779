// Stand-in for the parts of Anko (org.jetbrains.anko, discontinued and not served) that the app
// calls: dp-to-pixel helpers, the textColor property and the small view DSL (linearLayout,
// textView, space) that builds a view, applies its init block and adds it to the parent.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

private fun <T : View> ViewManager.ankoView(factory: (Context) -> T, init: T.() -> Unit): T {
    val parent = this as? ViewGroup ?: throw IllegalStateException("$this is not a ViewGroup")
    val view = factory(parent.context)
    view.init()
    parent.addView(view)
    return view
}

fun ViewManager.linearLayout(init: LinearLayout.() -> Unit): LinearLayout = ankoView(::LinearLayout, init)

fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(::TextView, init)

fun ViewManager.space(): Space = ankoView(::Space) {}
