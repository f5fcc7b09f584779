/*
 * Contract for a sheet header that receives height, offset, title and share-button visibility, and
 * reports its toolbar's bottom.
 */
package app.parking.sheet

interface SheetHeaderView {
    fun setSheetHeight(height: Float)

    fun setTitle(title: String)

    fun setSheetOffset(offset: Float)

    fun getToolbarBottom(): Int

    fun setShareButtonVisibility(isVisible: Boolean)
}
