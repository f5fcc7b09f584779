/*
 * A city's id, name and registration state, as a Serializable value.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class CityLorriNiaRegister(
    val cityId: String,
    val cityName: String,
    val state: String,
) : Serializable {

    fun isBindingFail(): Boolean {
        // Exact, case-sensitive match; any other state, including empty, counts as not failed.
        return state == "register_failed"
    }
}
