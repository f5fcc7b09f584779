/*
 * A Place wraps one Result, whose geometry gives a Position through position().
 */
package com.cylemex.autopass.domain.model.google

data class Place(
    val result: Result
)
