/*
 * Lists three scroll states: idle, scrolling and snap.
 */
package app.util.view

enum class ScrollState {
  IDLE,
  SCROLLING,
  SNAP
}
