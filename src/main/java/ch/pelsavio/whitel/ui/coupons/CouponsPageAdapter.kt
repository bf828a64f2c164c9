/*
 * Feeds a two-tab pager: position 0 shows valid coupons and position 1 shows expired ones. Tab
 * titles come from TAB_TITLES in the same order.
 */
@file:JvmName("CouponsPageAdapterKt")

package ch.pelsavio.whitel.ui.coupons

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ch.pelsavio.whitel.R

val TAB_TITLES = arrayOf(
        R.string.valid,
        R.string.expired)

class CouponsPageAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // The flag is set immediately after construction, before the fragment loads its coupons.
        return if (position == 0) CouponsListFragment_() else CouponsListFragment_().also { it.showsValid = false }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        return 2
    }
}
