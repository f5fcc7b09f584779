/*
 * Every user action the sidebar can report, passed to an ActionHandler. Object cases carry no
 * data, while the two data classes carry what was clicked.
 */
package com.cylemex.autopass.page.maps.sidebar

import com.cylemex.autopass.domain.model.Action
import items.SlotType
import app.sidebar.SidebarBoardItem

sealed class SidebarAction {
    data class ClickBoardItem(val sidebarBoardItem: SidebarBoardItem) : SidebarAction()
    /**
     * The view sends this only for a RankLevel avatar strategy, with source telling which part was
     * tapped.
     */
    data class ClickUserLevel(val boardId: String, val boardAction: Action, val source: SlotType) : SidebarAction()
    object Close : SidebarAction()
    object ClickBoardList : SidebarAction()
    object ClickHeader : SidebarAction()
    object ClickFooter : SidebarAction()

    object ClickAvatar : SidebarAction()

    object ClickCarPlate : SidebarAction()
    object ClickPaymentMethod : SidebarAction()
    object ClickPaymentRecord : SidebarAction()
    object ClickReceiptSettings : SidebarAction()
    object ClickGalviLor : SidebarAction()
}
