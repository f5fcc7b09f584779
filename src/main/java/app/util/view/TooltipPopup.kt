/*
 * Shows a wrap-content popup inflated from the tooltip layout, just below the right anchor. Its
 * triangle image is moved so that it sits under the centre of the top anchor. Touches outside the
 * popup are allowed.
 */
package app.util.view

import com.cylemex.autopass.R

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.permission.getLocationOnScreenPoint as locationOnScreenPoint
import app.permission.toPx

class TooltipPopup : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

  companion object {
    fun showTooltip(rightAnchorView: View, topAnchorView: View) {
      val anchorPoint = rightAnchorView.locationOnScreenPoint()
      val textPoint = topAnchorView.locationOnScreenPoint()
      val view = View.inflate(rightAnchorView.context, R.layout.view_tooltip, null)
      val imageView: View = view.findViewById(R.id.iv_tooltip)
      val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
      val imageWidth = 5.toPx()
      // Place the triangle under the horizontal centre of the top anchor
      params.marginStart = (textPoint.x - anchorPoint.x) + topAnchorView.width / 2 - imageWidth / 2
      imageView.layoutParams = params

      val popupWindow = TooltipPopup()
      popupWindow.contentView = view
      popupWindow.isOutsideTouchable = true
      // With NO_GRAVITY the x and y are the popup's top-left corner, which puts its left edge at
      // the right anchor's left edge, directly under its bottom.
      popupWindow.showAtLocation(
        rightAnchorView,
        Gravity.NO_GRAVITY,
        anchorPoint.x,
        anchorPoint.y + rightAnchorView.height
      )
    }
  }
}
