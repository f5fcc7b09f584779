/*
 * Serializable pair of current and complete price text lines.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class PriceDetail(
    val current: List<String>,
    val complete: List<String>
) : Serializable
