/*
 * Shows one donation option with its love code and name, and marks itself as chosen when tapped.
 * All touches are captured by this layout, so a tap reaches its own click listener, which calls
 * select and then passes this view to onDonateCallBack. select only ever turns selection on: it
 * sets donateSelected and isSelected, tints both texts with the brand colour and shows the tick.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.ReceiptDonate
import com.cylemex.autopass.databinding.ViewReceiptDonateBinding
import app.permission.viewViewBinding
import util.applyTextColor

class ReceiptDonateView : ConstraintLayout {
    private val binding by viewViewBinding(ViewReceiptDonateBinding::bind)

    /**
     * Only select changes this, and nothing here sets it back to false.
     */
    var donateSelected = false
    /**
     * Filled by setData; reading it before that throws.
     */
    lateinit var receiptDonate: ReceiptDonate
    var onDonateCallBack: (ReceiptDonateView) -> Unit = { _ -> }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_receipt_donate, this)
        setOnClickListener(::onDonateClicked)
    }

    private fun onDonateClicked(view: View) {
        select()
        onDonateCallBack.invoke(this)
    }

    fun select() {
        donateSelected = true
        isSelected = true
        val title = binding.textTitle
        title.applyTextColor(ContextCompat.getColor(context, R.color.brand))
        val value = binding.textSubtitle
        value.applyTextColor(ContextCompat.getColor(context, R.color.brand))
        binding.tick.visibility = View.VISIBLE
    }

    /**
     * Returning true sends every gesture to this view's own touch handling, so the constructor's
     * click listener fires even when a child is tapped. Pressed state is set here by hand because
     * the children never receive the events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
            }

            MotionEvent.ACTION_UP -> {
                isPressed = false
            }
        }
        // return true innately to intercept any pressed state if start from this view
        return true
    }

    fun setData(receiptDonate: ReceiptDonate) {
        this.receiptDonate = receiptDonate
        binding.textTitle.text = context.getString(R.string.donate_love_code_value, receiptDonate.loveCode)
        binding.textSubtitle.text = receiptDonate.name
    }
}
