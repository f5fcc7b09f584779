/*
 * A Result holds only a geometry, and calling position() on it yields a Position.
 */
package com.cylemex.autopass.domain.model.google

data class Result(
    val geometry: Geometry
)
