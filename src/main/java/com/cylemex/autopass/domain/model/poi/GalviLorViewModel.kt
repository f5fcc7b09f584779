/*
 * Wraps a GalviLorTransaction and its state string as a list entry tagged with an integer view
 * type, where TYPE_ITEM is the only type.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.GalviLorTransaction

sealed class GalviLorViewModel(val type: Int) {

    companion object {
        const val TYPE_ITEM = 0
    }

    data class Item(val transaction: GalviLorTransaction, val state: String) :
        GalviLorViewModel(TYPE_ITEM)

    /**
     * Item is a data class, so it generates its own equals and hashCode over transaction and
     * state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GalviLorViewModel
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return type
    }
}
