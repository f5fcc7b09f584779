/*
 * Serializable POI price that pairs a nullable price string with a required charge mode.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class CurrentPrice(
    val price: String?,
    val chargeMode: String
): Serializable
