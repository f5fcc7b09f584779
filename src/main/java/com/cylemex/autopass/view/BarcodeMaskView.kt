/*
 * An overlay that dims everything outside a CameraPreview's framing rectangle. setBarCodeView
 * links the preview and asks for a redraw once the preview has been sized, which is when the
 * framing rectangle is known. onDraw fills four bands around that rectangle: above, left, right
 * and below.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.journeyapps.barcodescanner.CameraPreview

/**
 * Dims the camera picture outside the scanner's framing rectangle.
 */
class BarcodeMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply { color = Color.parseColor("#99000000") }
    private var barcodeView: CameraPreview? = null

    fun setBarCodeView(view: CameraPreview) {
        barcodeView = view
        view.addStateListener(object : CameraPreview.StateListener {
            // The framing rectangle exists only after sizing, so the mask redraws at that point.
            // The other callbacks are ignored.
            override fun previewSized() = invalidate()
            override fun previewStarted() = Unit
            override fun previewStopped() = Unit
            override fun cameraError(error: Exception) = Unit
            override fun cameraClosed() = Unit
        })
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn before a preview is linked or while its framing rectangle is null. The
        // frame is used in this view's own coordinates, so the mask lines up only when this view
        // covers the same area as the preview.
        val frame = barcodeView?.framingRect ?: return
        // The top and bottom bands span the full width. The side bands span only the frame's
        // height, so no area is painted twice.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(0f, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), paint)
    }
}
