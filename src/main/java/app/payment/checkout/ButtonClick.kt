/*
 * Lists the two dialog buttons whose taps are passed to the setup navigator.
 */
package app.payment.checkout

enum class ButtonClick {
  NEGATIVE_BUTTON_CLICK,  // 負面按鈕
  POSITIVE_BUTTON_CLICK, // 正面按鈕
}
