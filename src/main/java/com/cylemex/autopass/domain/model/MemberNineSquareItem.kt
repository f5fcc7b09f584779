/*
 * Wraps one Board; equality and hashing follow that Board's own.
 */
package com.cylemex.autopass.domain.model

data class MemberNineSquareItem(
    val board: Board
)
