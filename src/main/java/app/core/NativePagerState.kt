package app.core

import pager.PagerState

data class NativePagerState(
    val position: Int,
    val positionOffset: Float,
) {
    /**
     * The page argument goes first, followed by the stored position and offset.
     */
    fun toPagerState(page: Int): PagerState {
        return PagerState(
            page,
            position,
            positionOffset,
        )
    }
}
