// Stand-in for Trafi's anchor-bottom-sheet-behavior (com.trafi:anchor-bottom-sheet-behavior, not
// served on Maven Central): a CoordinatorLayout bottom sheet with an extra anchored state between
// collapsed and expanded. The sheet sits at the offset of its state, can be dragged, settles at the
// nearest state when released (reporting settling first, as the library does, and the state reached on
// a later frame) and reports state changes and slides to its callbacks.
package com.trafi.anchorbottomsheetbehavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import java.lang.ref.WeakReference
import kotlin.math.abs

class AnchorBottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val callbacks = mutableListOf<BottomSheetCallback>()
    private var viewRef: WeakReference<V>? = null
    private var dragHelper: ViewDragHelper? = null
    private var parentHeight = 0
    private var peekHeight = 0
    private var anchorOffset = 0
    private var hideable = false

    private var current = STATE_COLLAPSED

    var state: Int
        get() = current
        set(value) {
            if (value == current) return
            if (value == STATE_HIDDEN && !hideable) return
            val view = viewRef?.get()
            // Not laid out yet: the sheet takes this state at its first layout.
            if (view == null) current = value else settleTo(view, value)
        }

    fun setHideable(hideable: Boolean) {
        this.hideable = hideable
    }

    fun setPeekHeight(peekHeight: Int) {
        this.peekHeight = peekHeight
        viewRef?.get()?.requestLayout()
    }

    /** Distance of the anchored sheet's top from the top of the parent. */
    fun setAnchorOffset(anchorOffset: Int) {
        this.anchorOffset = anchorOffset
        if (current == STATE_ANCHORED) viewRef?.get()?.requestLayout()
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        callbacks.add(callback)
    }

    fun removeBottomSheetCallback(callback: BottomSheetCallback) {
        callbacks.remove(callback)
    }

    private fun topFor(state: Int): Int = when (state) {
        STATE_EXPANDED -> maxOf(0, parentHeight - (viewRef?.get()?.height ?: parentHeight))
        STATE_ANCHORED -> anchorOffset
        STATE_HIDDEN -> parentHeight
        else -> parentHeight - peekHeight
    }

    private fun setStateInternal(view: View, newState: Int) {
        val old = current
        if (old == newState) return
        current = newState
        callbacks.toList().forEach { it.onStateChanged(view, old, newState) }
    }

    private fun dispatchSlide(view: View) {
        val collapsed = topFor(STATE_COLLAPSED)
        val range = (collapsed - topFor(STATE_EXPANDED)).takeIf { it > 0 } ?: 1
        val offset = (collapsed - view.top).toFloat() / range
        callbacks.toList().forEach { it.onSlide(view, offset) }
    }

    private var settling = 0

    /**
     * As the library: the sheet reports settling, then reaches [target] on a later frame; a newer
     * request while settling replaces the target.
     */
    private fun settleTo(view: View, target: Int) {
        val request = ++settling
        setStateInternal(view, STATE_SETTLING)
        view.post {
            if (request != settling) return@post
            // The sheet jumps to its target in one step with a single slide report, where the
            // library animates it and reports slides frame by frame.
            ViewCompat.offsetTopAndBottom(view, topFor(target) - view.top)
            dispatchSlide(view)
            setStateInternal(view, target)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        parentHeight = parent.height
        if (viewRef == null) {
            viewRef = WeakReference(child)
            dragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        ViewCompat.offsetTopAndBottom(child, topFor(current) - child.top)
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        val helper = dragHelper ?: return false
        if (!parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt()) && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            return false
        }
        return helper.shouldInterceptTouchEvent(ev)
    }

    /**
     * Nested scrolls inside the sheet never move it in this stub, unlike the library, which drags
     * the sheet along with them.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        dragHelper?.processTouchEvent(ev)
        return dragHelper != null
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === viewRef?.get()

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            top.coerceIn(topFor(STATE_EXPANDED), if (hideable) parentHeight else topFor(STATE_COLLAPSED))

        override fun getViewVerticalDragRange(child: View) = parentHeight

        override fun onViewDragStateChanged(dragState: Int) {
            val view = viewRef?.get() ?: return
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateInternal(view, STATE_DRAGGING)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchSlide(changedView)
        }

        // Velocity is ignored and the nearest state wins, unlike the library, where a fling can
        // carry the sheet on to the next state.
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val candidates = mutableListOf(STATE_EXPANDED, STATE_ANCHORED, STATE_COLLAPSED)
            if (hideable) candidates.add(STATE_HIDDEN)
            val target = candidates.minByOrNull { abs(topFor(it) - releasedChild.top) } ?: STATE_COLLAPSED
            settleTo(releasedChild, target)
        }
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        const val STATE_ANCHORED = 6

        @JvmStatic
        fun <V : View> from(view: V): AnchorBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            return params.behavior as? AnchorBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with AnchorBottomSheetBehavior")
        }
    }
}
