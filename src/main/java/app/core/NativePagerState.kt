package app.core

import androidx.compose.foundation.pager.PagerState

data class NativePagerState(
    val position: Int,
    val positionOffset: Float,
) {
    /**
     * The page argument is the page count; the stored position and offset give the current page.
     */
    fun toPagerState(page: Int): PagerState {
        return PagerState(
            position,
            positionOffset,
        ) { page }
    }
}
