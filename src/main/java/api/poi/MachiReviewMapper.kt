/*
 * Copies a parsed review's message and update time into the domain MachiReview.
 */
package api.poi

import com.cylemex.autopass.domain.model.poi.MachiReview

fun ApiMachiReview.toMachiReview(): MachiReview {
    return MachiReview(
        message = message,
        updatedAt = updatedAt
    )
}
