/*
 * Wraps a plate list entry as either a plate or an empty placeholder, each with an integer type
 * tag that callers can switch on.
 */
package com.cylemex.autopass.domain.model

sealed class LicensePlateViewModel (
    val type: Int
) {
    companion object {
        const val TYPE_DATA = 0
        const val TYPE_EMPTY = 1
    }

    data class Data(
        val licensePlate: LicensePlate,
    ) : LicensePlateViewModel(type = TYPE_DATA)

    object Empty : LicensePlateViewModel(type = TYPE_EMPTY)

    /**
     * Equality checks only the runtime class and the type tag, so every Empty reference is equal
     * and hashes to 1.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LicensePlateViewModel

        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }
}
