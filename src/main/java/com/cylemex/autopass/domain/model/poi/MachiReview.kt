/*
 * Serializable review that holds a message text and the Date it was updated.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable
import java.util.Date

data class MachiReview(
    val message: String,
    val updatedAt: Date
) : Serializable
