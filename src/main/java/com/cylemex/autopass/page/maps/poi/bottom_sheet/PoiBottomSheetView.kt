/*
 * A RecyclerView that serves as the POI bottom sheet and keeps its own state in step with an
 * attached PoiBottomSheetBehavior. On attach it maps the behavior's states onto
 * PoiBottomSheet.State, runs transition hooks and notifies an outside listener. Both sheet slides
 * and list scrolls send the current top to a PoiBottomSheetController. setState works in the other
 * direction, turning sheet states into behavior SheetState values, and handleBackPress steps the
 * sheet down one level at a time. Subclasses supply the collapsed height and the collapse and
 * expand hooks, and initialize must be called to give the controller its anchor listener, sheet
 * layout and scroll target.
 */
package com.cylemex.autopass.page.maps.poi.bottom_sheet

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.page.maps.poi.behavior.PoiBottomSheetBehavior
import com.cylemex.autopass.page.maps.poi.view.PoiBottomSheetToolbar
import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState
import app.permission.dpToPx
import app.permission.getLocationOnScreenPoint
import parkinglot.sheet.AddressViewHolder
import location.LocationOnScreenProvider
import poi.sheet.MapFadableComponent
import poi.sheet.PoiBottomSheetController
import poi.sheet.ScrollTarget
import app.payment.setup.PaymentServiceSetupConfig
import app.parking.sheet.SheetHeaderView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base class for POI bottom sheet views.
 *
 * Provides common functionality for:
 * - PoiBottomSheetBehavior wiring
 * - State management (visibility, expansion, collapse)
 * - Sheet mediator coordination
 */
abstract class PoiBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), PoiBottomSheet, LocationOnScreenProvider {

    /**
     * Null until onAttachedToWindow runs; before that, setState does nothing and scroll events are
     * dropped.
     */
    protected var behavior: PoiBottomSheetBehavior? = null

    protected val mediator = PoiBottomSheetController()

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so the sheet can
     * subscribe again after being hidden.
     */
    protected val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    var onStateChangeCallback: PoiBottomSheet.StateChangeListener? = null

    protected var onActionCallBack: ((Action) -> Unit)? = null

    var toolbarDelegate: SheetHeaderView? = null

    open var onCardClosedCallback: () -> Unit = {}

    var onSetupPaymentService: ((PaymentServiceSetupConfig) -> Unit)? = null

    private var visibleToUser: Boolean = false
    /**
     * When true, both touch handlers below swallow every event.
     */
    private var touchBlocked: Boolean = false

    var fetchState: PoiLoadState = PoiLoadState.Unavailable
        private set

    /**
     * Starts as HIDDEN and changes only when the behavior reports a state, so a setState call is
     * not reflected here until that report arrives.
     */
    protected var currentState: PoiBottomSheet.State = PoiBottomSheet.State.HIDDEN

    override val locationOnScreen: Point
        get() = getLocationOnScreenPoint()

    abstract fun getHeightInCollapseState(): Int

    abstract fun getItemCount(): Int

    abstract fun onCollapsedFromExpanded()

    abstract fun onExpandedFromCollapsed()

    abstract override fun setSearchInfoShowing(show: Boolean)

    init {
        elevation = dpToPx(8).toFloat()
        layoutManager = LinearLayoutManager(context)
        setBackgroundResource(R.drawable.bg_bottom_drawer)

        // List scrolls move the content as well as sheet drags, so the controller also gets the
        // view's top here, using the behavior's current peek config.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val behavior = behavior ?: return
                forwardSlideOffset(recyclerView.top, behavior.getConfig())
            }
        })
    }

    private fun forwardSlideOffset(top: Int, config: PoiBottomSheetBehavior.PeekConfig) {
        mediator.onTopChanged(top, config)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val behavior = PoiBottomSheetBehavior.from(this)
        behavior.registerStateChangeCallback(object : PoiBottomSheetBehavior.BehaviorStateListener {
            override fun onStateChanged(state: PoiBottomSheetBehavior.State) {
                val mappedState = when (state) {
                    PoiBottomSheetBehavior.State.EXPAND -> PoiBottomSheet.State.EXPAND
                    PoiBottomSheetBehavior.State.ANCHOR -> PoiBottomSheet.State.ANCHOR
                    PoiBottomSheetBehavior.State.COLLAPSE -> PoiBottomSheet.State.COLLAPSE
                    PoiBottomSheetBehavior.State.HIDDEN -> PoiBottomSheet.State.HIDDEN
                }
                // The order matters: the hook runs while currentState still holds the old state,
                // so it can detect transitions. The field is updated next, and only then is the
                // outside listener told.
                this@PoiBottomSheetView.onStateChanged(mappedState)
                currentState = mappedState
                onStateChangeCallback?.onStateChanged(mappedState)
            }

            override fun onSlide(top: Int, partition: PoiBottomSheetBehavior.Partition, config: PoiBottomSheetBehavior.PeekConfig) {
                forwardSlideOffset(top, config)
            }
        })

        this.behavior = behavior
    }

    open fun onStateChanged(newState: PoiBottomSheet.State) {
        // For example, EXPAND or ANCHOR going to COLLAPSE runs onCollapsedFromExpanded, and
        // COLLAPSE going to ANCHOR runs onExpandedFromCollapsed. ANCHOR going to EXPAND runs
        // neither hook.
        if (currentState.isAnchoredOrExpanded() && newState == PoiBottomSheet.State.COLLAPSE) {
            onCollapsedFromExpanded()
        } else if (currentState == PoiBottomSheet.State.COLLAPSE && newState.isAnchoredOrExpanded()) {
            onExpandedFromCollapsed()
        }
        if (newState == PoiBottomSheet.State.HIDDEN) onHidden()
    }

    /**
     * Runs on every report of HIDDEN. It tells the owner that the card closed, then drops the
     * running subscriptions.
     */
    open fun onHidden() {
        onCardClosedCallback()
        compositeDisposable.clear()
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Intercepting and returning true keeps child views from receiving the gesture, and
        // onTouchEvent then consumes it without scrolling.
        if (touchBlocked) return true
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (touchBlocked) return true
        return super.onTouchEvent(e)
    }

    override val isShownToUser: Boolean
        get() = visibleToUser

    override fun setVisibleToUser(visible: Boolean) {
        visibleToUser = visible
    }

    override fun setState(newState: PoiBottomSheet.State) {
        behavior?.let { behavior ->
            when (newState) {
                PoiBottomSheet.State.HIDDEN -> behavior.setState(PoiBottomSheetBehavior.SheetState.Hidden)
                // The collapsed height is read from the subclass at the moment of the call, so it
                // follows the content currently shown.
                PoiBottomSheet.State.COLLAPSE -> behavior.setState(PoiBottomSheetBehavior.SheetState.Collapsed(getHeightInCollapseState()))
                PoiBottomSheet.State.ANCHOR -> {
                    // The list is scrolled back to the top only when the sheet drops from expanded
                    // to anchored.
                    if (currentState == PoiBottomSheet.State.EXPAND) {
                        resetScroll()
                    }
                    behavior.setState(PoiBottomSheetBehavior.SheetState.Anchored)
                }
                PoiBottomSheet.State.EXPAND -> behavior.setState(PoiBottomSheetBehavior.SheetState.Expanded)
            }
        }
    }

    fun resetScroll() = smoothScrollToPosition(0)

    override fun setTouchable(touchable: Boolean) {
        touchBlocked = !touchable
    }

    override fun clearSubscriptions() = compositeDisposable.clear()

    override fun clearDisposables() = compositeDisposable.clear()

    override fun setStateChangeCallback(listener: PoiBottomSheet.StateChangeListener) {
        onStateChangeCallback = listener
    }

    override fun handleBackPress(): Boolean {
        // Each back press moves one level down: EXPAND or ANCHOR goes to COLLAPSE, and COLLAPSE
        // goes to HIDDEN. HIDDEN returns false, so the caller handles the press.
        return when (currentState) {
            PoiBottomSheet.State.EXPAND, PoiBottomSheet.State.ANCHOR -> {
                setState(PoiBottomSheet.State.COLLAPSE)
                true
            }
            PoiBottomSheet.State.COLLAPSE -> {
                setState(PoiBottomSheet.State.HIDDEN)
                true
            }
            else -> false
        }
    }

    fun hideShareButton() {
        toolbarDelegate?.setShareButtonVisibility(false)
    }

    fun showShareButton() {
        toolbarDelegate?.setShareButtonVisibility(true)
    }

    /**
     * The fetchState setter is private, so subclasses change the load state only through this
     * method.
     */
    protected fun updateFetchState(state: PoiLoadState) {
        this.fetchState = state
    }

    /**
     * Stores the action and payment callbacks and the toolbar, and hands the fade, layout and
     * scroll collaborators to the controller.
     */
    fun initialize(
        actionCallback: (Action) -> Unit,
        mapFadableComponentDelegate: MapFadableComponent,
        poiBottomSheetToolbar: PoiBottomSheetToolbar,
        mapTransformer: ScrollTarget,
        setupPaymentServiceCallback: (PaymentServiceSetupConfig) -> Unit
    ) {
        this.onActionCallBack = actionCallback
        this.toolbarDelegate = poiBottomSheetToolbar
        mediator.setAnchorListener(mapFadableComponentDelegate)
        mediator.setSheetLayout(poiBottomSheetToolbar)
        mediator.setScrollTarget(mapTransformer)
        this.onSetupPaymentService = setupPaymentServiceCallback
    }

    protected fun applyDisplayNameStrategy(displayNameStrategy: PoiNameState) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // only visible AddressViewHolder rows are updated. Other rows and off-screen rows are
        // skipped.
        for (i in 0 until (adapter?.itemCount ?: 0)) {
            val item = findViewHolderForAdapterPosition(i) as? AddressViewHolder
            item?.applyDisplayName(displayNameStrategy)
        }
    }

    private fun PoiBottomSheet.State.isAnchoredOrExpanded(): Boolean {
        return this == PoiBottomSheet.State.ANCHOR || this == PoiBottomSheet.State.EXPAND
    }
}
