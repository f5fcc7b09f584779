/*
 * Lists two horizontal swipe directions, left and right.
 */
package app.util.view

enum class SwipeDirection {
  LEFT,
  RIGHT
}
