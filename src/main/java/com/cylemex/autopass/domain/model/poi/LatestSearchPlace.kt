/*
 * Pairs a searched place label and its Position with a numeric creation time.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.map.Position

data class LatestSearchPlace(
    val createAt: Long,
    val place: String,
    val position: Position
)
