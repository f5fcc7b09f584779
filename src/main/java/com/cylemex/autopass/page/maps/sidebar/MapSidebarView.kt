/*
 * Shows the map sidebar as a vertical list: render turns a SidebarState into a fixed row sequence
 * for one ItemAdapter, and the adapter's clicks are relayed to whatever actionHandler holds at
 * click time. The adapter is built once and attached in init, so render works any time after
 * construction.
 */
package com.cylemex.autopass.page.maps.sidebar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import items.ActionHandler
import items.ItemAdapter
import org.koin.core.component.KoinComponent
import app.sidebar.SettingsMenu
import app.sidebar.SidebarItem

class MapSidebarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Read at each click rather than captured, so it can be set or swapped after construction;
     * while null, clicks are dropped.
     */
    var actionHandler: ActionHandler? = null

    private val sidebarAdapter by lazy {
        createAdapter()
    }

    init {
        layoutManager = LinearLayoutManager(context)
        overScrollMode = OVER_SCROLL_NEVER
        adapter = sidebarAdapter
    }

    fun render(sidebarViewState: SidebarState) {
        // Six fixed rows come first (four settings rows, the GalviLor row, a divider), then one
        // row per board item in state order; with three board items the list holds nine entries.
        val items = buildList<SidebarItem> {
            add(SidebarItem.Item(SettingsMenu.PAYMENT_RECORD))
            add(SidebarItem.Item(SettingsMenu.CAR_PLATE_SETTING, showWarning = sidebarViewState.showCarPlateWarning, showAlert = sidebarViewState.showCarPlateAlert))
            add(SidebarItem.Item(SettingsMenu.PAYMENT_METHOD_SETTING, showWarning = sidebarViewState.showPaymentMethodWarning, showAlert = sidebarViewState.showPaymentMethodAlert))
            add(SidebarItem.Item(SettingsMenu.RECEIPT_SETTING))
            add(SidebarItem.GalviLor(sidebarViewState.galviLorAmount))
            add(SidebarItem.Divider)
            addAll(sidebarViewState.sidebarBoardItems.map { SidebarItem.BoardItem(it) })
        }

        sidebarAdapter.submitList(items)
    }

    // Forwards item clicks to the current action handler
    private fun createAdapter() = ItemAdapter(object : ActionHandler {
        override fun onAction(sidebarAction: SidebarAction) {
            actionHandler?.onAction(sidebarAction)
        }
    })
}
