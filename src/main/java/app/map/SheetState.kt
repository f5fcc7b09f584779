/*
 * Five plain enum states of a sheet: none, anchored, expanded, collapsed or hidden.
 */
package app.map

enum class SheetState {
    NONE, ANCHOR, EXPAND, COLLAPSE, HIDE
}
