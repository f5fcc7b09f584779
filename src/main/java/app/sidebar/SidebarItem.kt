/*
 * Models the rows of a sidebar list, each variant setting its viewType from the ordinal of the
 * private ItemKind entry with the same name.
 */
package app.sidebar

/**
 * viewType is the ordinal of the matching ItemKind: Item 0, GalviLor 1, Divider 2, BoardItem 3.
 */
sealed class SidebarItem(val viewType: Int) {

    data class Item(
        val type: SettingsMenu,
        val showWarning: Boolean = false,
        val showAlert: Boolean = false,
    ) :
        SidebarItem(ItemKind.Item.ordinal)

    data class GalviLor(val galviLorAmount: String) :
        SidebarItem(ItemKind.GalviLor.ordinal)

    object Divider :
        SidebarItem(ItemKind.Divider.ordinal)

    data class BoardItem(val sidebarBoardItem: SidebarBoardItem) :
        SidebarItem(ItemKind.BoardItem.ordinal)

    /**
     * Reordering these entries changes every viewType, so anything matching the numbers in the
     * class comment has to change with them.
     */
    private enum class ItemKind {
        Item,
        GalviLor,
        Divider,
        BoardItem
    }
}
