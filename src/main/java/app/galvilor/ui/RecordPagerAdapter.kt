/*
 * Backs a two-tab pager with the deposit and withdraw record fragments, taking tab titles from
 * string resources. Both fragments are created once, when the adapter is built, and the same
 * position indexes both lists, so only positions 0 and 1 are valid.
 */
package app.galvilor.ui

import com.cylemex.autopass.R

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RecordPagerAdapter(
	fragmentManager: FragmentManager,
	private val context: Context,
) : FragmentPagerAdapter(fragmentManager) {

	private val fragments = listOf<Fragment>(GalviLorDepositFragment(), GalviLorWithdrawFragment())
	/**
	 * The titles must keep the fragments' order, or the tabs get the wrong labels.
	 */
	private val titles = listOf(context.getString(R.string.galvilor_type_deposit), context.getString(R.string.galvilor_type_withdraw))

	override fun getCount(): Int = fragments.size

	override fun getPageTitle(position: Int) = titles[position]

	override fun getItem(position: Int): Fragment = fragments[position]
}
