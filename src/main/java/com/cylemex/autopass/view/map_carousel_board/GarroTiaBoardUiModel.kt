/*
 * Wraps a Board and copies its attribute strings into fields, using an empty string wherever an
 * attribute is null. Equality, hashing and toString depend only on the wrapped board, so two
 * models compare equal exactly when their boards do.
 */
package com.cylemex.autopass.view.map_carousel_board

import com.cylemex.autopass.domain.model.Board

class GarroTiaBoardUiModel(val board: Board) {

    private val id: String = board.id
    val backgroundColor: String = board.attributes.backgroundColor ?: ""
    val title: String = board.attributes.title ?: ""
    val titleColor: String = board.attributes.titleColor ?: ""
    val subtitle: String = board.attributes.subtitle ?: ""
    val subtitleColor: String = board.attributes.subtitleColor ?: ""
    val imageUrl: String = board.attributes.imageUrl ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarroTiaBoardUiModel) return false

        if (board != other.board) return false

        return true
    }

    override fun hashCode(): Int {
        return board.hashCode()
    }

    override fun toString(): String {
        return "GarroTiaBoardUiModel(board=$board)"
    }

    companion object {
        /**
         * Same as calling the constructor.
         */
        fun create(board: Board): GarroTiaBoardUiModel {
            return GarroTiaBoardUiModel(board)
        }
    }
}
