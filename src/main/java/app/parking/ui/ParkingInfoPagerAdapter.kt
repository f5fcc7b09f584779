/*
 * Supplies a ViewPager with one ParkingInfoFragment per ParkingInfoUiModel and hands each fragment
 * the shared delegate as its listener. Only the current fragment is resumed.
 */
package app.parking.ui

import app.map.ParkingInfoFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
class ParkingInfoPagerAdapter(
    fragmentManager: FragmentManager,
    private val pageDelegate: ParkingInfoPageDelegate
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val uiModels: MutableList<ParkingInfoUiModel> = mutableListOf()

    override fun getCount(): Int = uiModels.size

    // Always recreate pages when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * The page position is passed into the fragment along with its model.
     */
    override fun getItem(position: Int): ParkingInfoFragment {
        return ParkingInfoFragment.Factory.newInstance(
            uiModels[position],
            position
        ).apply {
            setListener(pageDelegate)
        }
    }

    /**
     * Replaces the list without notifying; callers need notifyDataSetChanged afterwards, or the
     * pager keeps its old count and pages.
     */
    fun setUiModels(uiModels: List<ParkingInfoUiModel>) {
        this.uiModels.clear()
        this.uiModels.addAll(uiModels)
    }
}
