/*
 * Three singleton overlay states (hidden, visible, pinned); none carries data.
 */
package app.map

sealed class OverlayMode {
    object HiddenMode: OverlayMode()
    object VisibleMode: OverlayMode()
    object PinnedMode: OverlayMode()

}
