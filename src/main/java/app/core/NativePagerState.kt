package app.core

import androidx.compose.foundation.pager.PagerState

data class NativePagerState(
    val position: Int,
    val positionOffset: Float,
) {
    /**
     * The page argument is the page count; the stored position and offset give the current page.
     * The pager's offset runs 0..1 from position, while PagerState keeps it within half a page of
     * its current page, so past the middle the next page is the current one.
     */
    fun toPagerState(page: Int): PagerState {
        val next = positionOffset > 0.5f
        return PagerState(
            if (next) position + 1 else position,
            if (next) positionOffset - 1f else positionOffset,
        ) { page }
    }
}
