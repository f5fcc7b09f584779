/*
 * Draws one slot of a password entry as a card whose dividers, label, colors and elevation follow
 * a ViewState. Callers drive it through transitionTo, which records the state and calls
 * renderState to restyle the bindings. A FILL shows the entered text, then a 300 ms timer switches
 * to SECURE unless another state arrived first. While attached, an 800 ms interval blinks the
 * bottom divider, which only FOCUS makes visible. Subscriptions go to deliverTo with this view as
 * ResultListener, and onSuccess collects disposables into a composite cleared on detach.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.base.ResultListener
import app.base.deliverTo
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.PasswordItemBinding as ItemWalletPasswordBinding
import app.permission.viewViewBinding
import io.reactivex.Observable
import app.permission.px
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class WallerPasswordItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), ResultListener {

    private val binding by viewViewBinding(ItemWalletPasswordBinding::bind)
    private var state: ViewState = ViewState.NONE
    /**
     * Pending FILL-to-SECURE timer, kept so a newer FILL can cancel the older one before
     * scheduling its own.
     */
    private var subscription: Disposable? = null

    /**
     * Holds each disposable passed to onSuccess; clear() disposes them yet leaves the composite
     * usable after a later re-attach.
     */
    private val disposables = CompositeDisposable()

    init {
        // Turning off clipping lets children draw past this frame's padding and bounds.
        clipToPadding = false
        clipChildren = false

        inflate(getContext(), R.layout.password_item, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Blink the cursor by toggling its alpha on every tick
        Observable.interval(0, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Tick 0 arrives at once and hides the divider, tick 1 at 800 ms shows it, so it
                // alternates every 800 ms.
                if (it % 2 == 0L) {
                    binding.bottomDivider.alpha = 0F
                } else {
                    binding.bottomDivider.alpha = 1F
                }
            }.deliverTo(this)
    }

    override fun onSuccess(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun transitionTo(newState: ViewState, text: String) {
        // SECURE is not accepted here and falls through the else branch doing nothing; it is
        // reached only through the FILL timer.
        when (newState) {
            ViewState.NONE -> {
                renderState(newState, text)
                state = newState
            }
            ViewState.FILL -> {
                // FILL is ignored once the slot is SECURE; only NONE or FOCUS can leave that
                // state.
                if (state != ViewState.SECURE) {
                    renderState(newState, text)
                    // Hide the entered text shortly after it was shown
                    subscription?.dispose()
                    val sub =
                        Observable.just(Unit)
                            .delay(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The check skips the switch when NONE or FOCUS arrived within the
                                // 300 ms; state already reads FILL here because it is set right
                                // after subscribing and the delay fires later.
                                if (state == ViewState.FILL) {
                                    state = ViewState.SECURE
                                    renderState(ViewState.SECURE, text)
                                }
                                subscription?.dispose()
                            }
                    subscription = sub
                    subscription?.deliverTo(this@WallerPasswordItemView)
                    state = newState
                }
            }
            ViewState.FOCUS -> {
                renderState(newState, text)
                state = newState
            }
            else -> Unit
        }
    }

    private fun renderState(state: ViewState, text: String) {
        when (state) {
            ViewState.NONE -> {
                binding.bottomDivider.visibility = INVISIBLE
                binding.labelText.visibility = INVISIBLE
                binding.topDivider.visibility = INVISIBLE
                binding.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundTextColor))
                binding.card.strokeColor = ContextCompat.getColor(context, R.color.divider_light)
                binding.card.cardElevation = 4F
            }
            ViewState.FILL -> {
                binding.bottomDivider.visibility = INVISIBLE
                binding.labelText.visibility = VISIBLE
                binding.topDivider.visibility = INVISIBLE
                binding.labelText.text = text
                binding.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                binding.card.strokeColor = ContextCompat.getColor(context, R.color.divider)
                binding.card.cardElevation = 4F
            }
            ViewState.FOCUS -> {
                binding.bottomDivider.visibility = VISIBLE
                binding.labelText.visibility = INVISIBLE
                binding.topDivider.visibility = INVISIBLE
                binding.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                binding.card.strokeColor = ContextCompat.getColor(context, R.color.divider)
                // FOCUS raises the card with context.px(6) instead of the fixed 4F used by the
                // other states.
                binding.card.cardElevation = context.px(6)
            }
            ViewState.SECURE -> {
                binding.bottomDivider.visibility = INVISIBLE
                binding.labelText.visibility = INVISIBLE
                binding.topDivider.visibility = VISIBLE
                binding.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                binding.card.strokeColor = ContextCompat.getColor(context, R.color.divider)
                binding.card.cardElevation = 4F
            }
        }
    }

    enum class ViewState {
        NONE,
        FILL,
        SECURE,
        FOCUS
    }
}
