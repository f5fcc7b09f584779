/*
 * Adds press feedback, margin, width and keyboard helpers to Android views. darkEffect and
 * transparentEffect each set a touch listener that feeds a GestureDetector: onDown applies the
 * effect, a confirmed single tap calls the click listener, and an UP or CANCEL event skips the
 * detector and undoes the effect. Because setOnTouchListener replaces the previous listener, only
 * the last effect installed on a view is active.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

fun View.darkEffect(alpha:Int=51){
    val view=this

    val gestureListener=object :GestureDetector.SimpleOnGestureListener(){
        override fun onDown(e: MotionEvent): Boolean {
            // With the default alpha of 51, this is black at 51/255, about 20% opacity. SRC_ATOP
            // tints only the pixels the drawable already paints.
            val color= Color.argb(alpha,0,0,0)

            when (view) {
                is ImageView -> {
                    view.drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
                is ViewGroup -> {
                    // her child imageView olup olmadığını konrol edecek eğerki olursa ona
                    // filtre ekleyecek
                    for (i in 0 until view.childCount) {
                        // Only direct children are checked, so ImageViews nested deeper stay
                        // untinted.
                        val child = view.getChildAt(i)

                        if (child is ImageView) {

                            child.drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        }
                    }
                    view.background?.setColorFilter(color,PorterDuff.Mode.SRC_ATOP)
                }
                else -> {
                    view.background?.setColorFilter(color,PorterDuff.Mode.SRC_ATOP)

                }
            }
            view.invalidate()//yeni çizim talep eder
            return super.onDown(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // callOnClick runs the attached OnClickListener, if any, without the click sound that
            // performClick plays.
            view.callOnClick()
            return super.onSingleTapConfirmed(e)
        }



    }
    val gestureDetector=GestureDetector(view.context,gestureListener)
    view.setOnTouchListener { v, event -> onDarkEffectTouch(view,gestureDetector,v,event) }
}

private fun onDarkEffectTouch(
    view: View,
    gestureDetector: GestureDetector,
    v: View?,
    event: MotionEvent?
): Boolean {

    // A null event throws here. Every event other than UP or CANCEL goes to the detector, and the
    // detector's result is returned.
    if (event!!.action != MotionEvent.ACTION_UP && event!!.action != MotionEvent.ACTION_CANCEL) {
        return gestureDetector.onTouchEvent(event!!)

    }
    when (view) {
        is ImageView -> {
            view.drawable?.clearColorFilter()
        }
        is ViewGroup -> {
            // Child'larını ve arka planını filtrelemeyi kontrol etmek için döngü yapıyoruz
            view.background?.clearColorFilter()
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ImageView) {
                    // Her bir ImageView'ın ColorFilter özelliğini temizliyoruz
                    val previousColorFilter= child.getColorFilter()
                    child.drawable?.clearColorFilter()
                    child.drawable?.setColorFilter(previousColorFilter)
                }
            }
        }
        else -> {
            view.background?.clearColorFilter()
        }
    }

    view.invalidate()
    // Returning false leaves UP and CANCEL to the view's own touch handling.
    return false
}

fun View.setMargins2(left: Int=0,top:Int=0,right: Int=0,bottom:Int=0){
    val layoutParams=this.layoutParams
    // Margins apply only to MarginLayoutParams; with any other params, or none, nothing changes.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.setMargins(left, top, right, bottom)
        requestLayout()
    }
}

fun View.setWidthFraction(fraction:Float) {
    // Throws unless the width is MATCH_PARENT; if layoutParams is null, this throws a
    // NullPointerException instead.
    if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
        throw IllegalArgumentException("width have to be set as MATCH_PARENT")
    }
    // Copies of the known layout types keep their margins; any other type reuses the same object.
    val marginParams = when(layoutParams){
        is LinearLayout.LayoutParams->LinearLayout.LayoutParams(layoutParams as LinearLayout.LayoutParams)
        is RelativeLayout.LayoutParams ->RelativeLayout.LayoutParams(layoutParams as RelativeLayout.LayoutParams)
        is FrameLayout.LayoutParams ->FrameLayout.LayoutParams(layoutParams as FrameLayout.LayoutParams)
        else ->layoutParams
    }
    // The width comes from the current laid-out width, so 1080 px at 0.5 gives 540, and assigning
    // the params requests a new layout.
    marginParams.width = (width *fraction).toInt()
    layoutParams = marginParams
}

fun EditText.showSoftKeyboard(context: Context) {
    // Queued on the view to run 200 ms later; the context passed in supplies the input method
    // service.
    postDelayed({
        showKeyboardNow(context,this)
    },200)
}

private fun showKeyboardNow(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, 0)
}

fun View.transparentEffect(alpha:Float=0.5f){
    val view=this

    val gestureListener=object :GestureDetector.SimpleOnGestureListener(){
        override fun onDown(e: MotionEvent): Boolean {
            // With the default of 0.5, the view draws at half opacity while pressed.
            view.alpha=alpha
            view.invalidate()//yeni çizim talep eder
            return super.onDown(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            view.callOnClick()
            return super.onSingleTapConfirmed(e)
        }



    }
    val gestureDetector=GestureDetector(view.context,gestureListener)
    view.setOnTouchListener { v, event -> onTransparentTouch(view,gestureDetector,v,event) }
}
private fun onTransparentTouch(
    view: View,
    gestureDetector: GestureDetector,
    v: View?,
    event: MotionEvent?
): Boolean {
    // UP and CANCEL skip the detector and restore full opacity.
    if (event!!.action != MotionEvent.ACTION_UP && event!!.action != MotionEvent.ACTION_CANCEL) {
        return gestureDetector.onTouchEvent(event!!)
    }
    view.alpha=1f
    view.invalidate()
    return false
}
