/*
 * Supplies a pager with four tutorial fragments. They are created once, when the adapter is built,
 * and kept in a map keyed by position, so getItem returns the same instances every time.
 * selectPage lets the caller forward an onScreenShown call to the fragment at a given position.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter as FragmentPagesAdapter

class DetailPagerAdapter(
    fragmentManager: FragmentManager
) : FragmentPagesAdapter(fragmentManager) {
    private val firstPage = Tutorial01Fragment.newInstance()
    private val secondPage = Tutorial02Fragment.newInstance()
    private val thirdPage = Tutorial03Fragment.newInstance()
    private val fourthPage = Tutorial04Fragment.newInstance()

    private val fragments: Map<Int, Fragment> = mapOf(
        0 to firstPage,
        1 to secondPage,
        2 to thirdPage,
        3 to fourthPage
    )

    override fun getCount() = fragments.size

    /**
     * getValue throws NoSuchElementException for any position outside 0 to 3, while selectPage
     * silently ignores such positions.
     */
    override fun getItem(position: Int): Fragment =
        fragments.getValue(position)

    fun selectPage(position: Int) = when (position) {
        0 -> {
            firstPage.onScreenShown()
        }
        1 -> {
            secondPage.onScreenShown()
        }
        2 -> {
            thirdPage.onScreenShown()
        }
        3 -> {
            fourthPage.onScreenShown()
        }
        else -> {}
    }
}
